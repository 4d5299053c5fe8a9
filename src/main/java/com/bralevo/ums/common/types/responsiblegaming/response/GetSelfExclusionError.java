/*
 * Error response for the self-exclusion query, typed as ISynchronousCorrelationIdData and offering
 * an empty constructor and a status-plus-description constructor.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetSelfExclusionError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {

    public GetSelfExclusionError() {
    }

    /**
     * Passes both values to OGPBaseUmsgwError without changing them.
     */
    public GetSelfExclusionError(int status, String description) {
        super(status, description);
    }
    
}
