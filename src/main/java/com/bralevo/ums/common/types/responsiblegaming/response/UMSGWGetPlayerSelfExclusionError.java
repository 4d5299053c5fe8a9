/*
 * Error type for the self-exclusion lookup. The constructors either leave the base class defaults
 * or pass the code and message straight to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class UMSGWGetPlayerSelfExclusionError extends OGPBaseUmsgwError {

    private static final long serialVersionUID = 1L;

    public UMSGWGetPlayerSelfExclusionError() {
    }

    public UMSGWGetPlayerSelfExclusionError(int errorCode, String message) {
        super(errorCode, message);
    }

}
