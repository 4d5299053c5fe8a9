/*
 * Carries the reply to an action-open notification: a galaxy message id and a reply-to address as
 * raw bytes, added to AbstractCorrelationIdGalaxyRequest and accessed through
 * INotifyActionOpenNotificationResponse. A single no-arg constructor fixes the message ID, so both
 * fields remain null until set. toString turns the address bytes into a list with Arrays.toString.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.notificationresponse.INotifyActionOpenNotificationResponse;

import java.util.Arrays;

public class UMSGW_NotifyActionOpenNotificationResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyActionOpenNotificationResponse {

    private static final long serialVersionUID = 7311643745133696028L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionOpenNotificationResponse.getId();

    private Long galaxyMessageId;
    private byte[] replyToAddress;

    public UMSGW_NotifyActionOpenNotificationResponse() {
        super(ID);
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    @Override
    public void setReplyToAddress(byte[] replyToAddress) {
        // Stores the array reference itself, so the message and the caller share the same bytes
        // after this call.
        this.replyToAddress = replyToAddress;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    @Override
    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        return "UMSGW_NotifyActionOpenNotificationResponse [replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + ", [" + super.toString() + "]";
    }

}
