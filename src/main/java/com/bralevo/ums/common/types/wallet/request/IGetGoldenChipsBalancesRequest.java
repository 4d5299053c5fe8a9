/*
 * Adds no members, so it only marks an IGalaxyRequest as this request kind.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetGoldenChipsBalancesRequest extends IGalaxyRequest {
}
