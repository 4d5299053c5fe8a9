/*
 * Error response for player-limit requests, typed as ISynchronousCorrelationIdData, with an empty
 * constructor and a status-plus-description constructor.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class PlayerLimitsError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {

    public PlayerLimitsError() {
    }

    /**
     * Forwards status and description to OGPBaseUmsgwError unchanged.
     */
    public PlayerLimitsError(int status, String description) {
        super(status, description);
    }
    
}
