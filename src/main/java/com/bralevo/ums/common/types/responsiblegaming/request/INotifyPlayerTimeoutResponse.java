/*
 * Galaxy message with a read-write message id and a reply-to address held as bytes. Its shape
 * matches the bonus and self-exclusion notify messages.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface INotifyPlayerTimeoutResponse extends IGalaxyRequest
{
    Long getGalaxyMessageId();

    byte[] getReplyToAddress();

    void setGalaxyMessageId(Long cake);

    void setReplyToAddress(byte[] replyTo);
}
