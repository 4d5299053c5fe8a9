package com.bralevo.ums.common.types.authentication.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Response to a logout notification.
 */
public interface ILogoutNotificationResponse extends IGalaxyRequest {

    /**
     * Get galaxy message id
     *
     * @return galaxy message id
     */
    Long getGalaxyMessageId();

    /**
     * Return the reply-to address
     *
     * @return reply-to address
     */
    byte[] getReplyToAddress();

}
