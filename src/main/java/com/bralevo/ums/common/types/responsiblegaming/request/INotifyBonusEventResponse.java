/*
 * Galaxy message with a read-write message id and a reply-to address. The address is kept as a raw
 * byte array, not a string.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface INotifyBonusEventResponse extends IGalaxyRequest
{
    Long getGalaxyMessageId();

    byte[] getReplyToAddress();

    void setGalaxyMessageId(Long cake);

    void setReplyToAddress(byte[] replyTo);
}
