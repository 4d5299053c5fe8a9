package com.bralevo.core.messages.api;

import java.io.Serializable;

/**
 * Interface that describes qualities of messages to be used by framework classes
 * 
 *
 */
public interface IMessage extends Serializable {

    /**
     * Gets the message communication ID
     * @return the communication ID
     */
    Integer getUmid();

    /**
     * Gets message ID - once per class
     * @return the message ID
     */
    public Integer getID();
}
