package com.bralevo.core.messages.api;

/**
 * Implementation of response message
 *
 */
public class ResponseMessage extends Message {
    
    /**
     * SUID
     */
    private static final long serialVersionUID = 4136053808251456159L;
    
    /**
     * Constructor with message ID
     */
    public ResponseMessage(Integer ID) {
        // Response IDs are what LatencyUtils.matches compares against each request's registered
        // responses.
        super(ID);
    }

}
