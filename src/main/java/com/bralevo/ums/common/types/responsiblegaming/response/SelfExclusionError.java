/*
 * Error response for self-exclusion requests, typed as ISynchronousCorrelationIdData, with an
 * empty constructor and a status-plus-description constructor.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SelfExclusionError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {
    public SelfExclusionError() {
    }

    /**
     * Hands both values to the parent constructor as given.
     */
    public SelfExclusionError(int status, String description) {
        super(status, description);
    }
}
