/*
 * Error type for the self-exclusion call. The two-argument constructor passes the code and message
 * straight to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerSelfExclusionGalaxyError extends OGPBaseUmsgwError {

    /**
     * Leaves the code and message at the base class defaults.
     */
    public SetPlayerSelfExclusionGalaxyError() {
    }

    public SetPlayerSelfExclusionGalaxyError(int errorCode, String message) {
        super(errorCode, message);
    }
}
