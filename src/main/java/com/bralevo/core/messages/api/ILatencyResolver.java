package com.bralevo.core.messages.api;

import java.util.List;

/**
 * Registers Request-Response pairs used for latency measurement
 *
 */
public interface ILatencyResolver {
    
    /**
     * Creates mapping for Request-Response pair
     * @param requestResponsePairs request-response entities
     */
    void addPairs(List<ReqRespPair> requestResponsePairs) throws Exception;

}
