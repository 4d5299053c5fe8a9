package com.bralevo.system.common.types.galaxy;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * Base for all the Gateway <-> UMS requests.
 *
 */
public interface IGalaxyRequest extends ICorrelationIdRequest {

    /**
     * Boxed so a request may leave the error level unset as null; the setter lets it be changed
     * after construction.
     */
    Integer getErrorLevel();

    void setErrorLevel(Integer errorLevel);

}
