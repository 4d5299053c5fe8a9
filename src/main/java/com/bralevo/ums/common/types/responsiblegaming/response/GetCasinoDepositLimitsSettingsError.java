/*
 * An error type that adds only a fixed serialVersionUID to OGPBaseUmsgwError, so edits to the
 * class do not change its serialization version.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetCasinoDepositLimitsSettingsError extends OGPBaseUmsgwError {
    
    private static final long serialVersionUID = 1L;
    
}
