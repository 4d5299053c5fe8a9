package com.bralevo.core.messages.api;

/**
 * Event carrying a response message to be put to the message queue
 *
 */
public class PutToMessageQueueEvent {
    
    /**
     * Unused, since this class is not Serializable.
     */
    private static final long serialVersionUID = 9027707091257545866L;
    
    private ResponseMessage data;
    
    /**
     * Default constructor 
     */
    public PutToMessageQueueEvent() {
        
    }
        
    /**
     * Constructor with field data 
     * @param data
     */
    public PutToMessageQueueEvent(ResponseMessage data) {
        this.data = data;
    }

    /**
     * @return the data
     */
    public ResponseMessage getResponseMessage() {
        // The response may be null when the default constructor is used.
        return data;
    }

    @Override
    public String toString() {
        // The label names a different class than this one.
        return "MessageReceivedInfo [data=" + data + "]";
    }
}
