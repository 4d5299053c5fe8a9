package com.bralevo.ums.common.types.authentication.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Response to a notify-action-closed notification.
 */
public interface INotifyActionClosedNotificationResponse extends IGalaxyRequest {

    /**
     * Get galaxy msg id
     *
     * @return galaxy msg id
     */
    Long getGalaxyMessageId();

    /**
     * Set galaxy msg id
     *
     * @param galaxyMessageId galaxy msg id
     */
    void setGalaxyMessageId(Long galaxyMessageId);

    /**
     * Return the reply-to address
     *
     * @return reply-to address
     */
    byte[] getReplyToAddress();

    /**
     * Set the reply-to address
     *
     * @param replyToAddress
     *            reply-to address
     */
    void setReplyToAddress(byte[] replyToAddress);

}
