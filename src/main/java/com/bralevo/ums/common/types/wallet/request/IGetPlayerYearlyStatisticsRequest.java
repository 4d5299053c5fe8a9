/*
 * Declares one extra getter, the year asked for, held as a String.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetPlayerYearlyStatisticsRequest extends IGalaxyRequest {
    String getYear();
}
