/*
 * Only adds a serialVersionUID of 1 to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerLifetimeStatisticsError extends OGPBaseUmsgwError {

    private static final long serialVersionUID = 1L;
}
