package com.bralevo.core.messages.api;

import java.util.List;

/**
 * Request-Response entity to be added to {@link ILatencyResolver}
 *
 */
public final class ReqRespPair {

    private final Class request;
    private final List<Class> responses;
    
    /**
     * Constructor with fields
     * @param request
     * @param responses
     */
    public ReqRespPair(Class request, List<Class> responses) {
        this.request = request;
        this.responses = responses;
    }

    /**
     * @return the request
     */
    public Class getRequest() {
        return request;
    }

    /**
     * @return the responses
     */
    public List<Class> getResponses() {
        return responses;
    }
    
}
