/*
 * Error type for the product-limits call; all its behaviour comes from OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerProductLimitsError extends OGPBaseUmsgwError {
    private static final long serialVersionUID = 1L;
}
