/*
 * An error type that adds only a fixed serialization version to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerLoginLimitsError extends OGPBaseUmsgwError {
    private static final long serialVersionUID = 1L;
}
