/*
 * Declares accessors for a reply-to address held as raw bytes and a boxed message id that may be
 * null.
 */
package com.bralevo.system.common.types.galaxy;

/**
 * Payload of a server-pushed notification, with the routing data of the message that carried it.
 */
public interface INotification {

    byte[] getReplyToAddress();

    void setReplyToAddress(byte[] replyToAddress);

    Long getGalaxyMessageId();

    void setGalaxyMessageId(Long galaxyMessageId);
}
