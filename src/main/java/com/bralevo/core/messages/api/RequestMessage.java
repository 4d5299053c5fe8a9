package com.bralevo.core.messages.api;

/**
 * Implementation of request message
 * 
 *
 */
public abstract class RequestMessage extends Message {

    /**
     * SUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor with message ID
     */
    public RequestMessage(Integer ID) {
        // The ID identifies the request type, and the latency tracking uses it as a key.
        super(ID);
    }
    
}
