/*
 * Adds only a fixed serialVersionUID to OGPBaseUmsgwError and has no fields or methods of its own.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetGoldenChipsBalancesError extends OGPBaseUmsgwError {

    private static final long serialVersionUID = 1277576827065493884L;

}
