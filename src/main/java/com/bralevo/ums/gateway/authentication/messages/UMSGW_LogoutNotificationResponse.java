/*
 * Carries a client's reply to a logout notification: a reply-to address held as raw bytes and a
 * galaxy message id, alongside whatever AbstractCorrelationIdGalaxyRequest supplies, and read
 * through ILogoutNotificationResponse. Both constructors give the superclass the fixed message ID,
 * and the two-argument one also sets both fields. toString renders the address with
 * Arrays.toString, so the bytes appear as a list of signed numbers.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.notificationresponse.ILogoutNotificationResponse;

import java.util.Arrays;

public class UMSGW_LogoutNotificationResponse extends AbstractCorrelationIdGalaxyRequest implements ILogoutNotificationResponse {

    private static final long serialVersionUID = -6152937031042626216L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutNotificationResponse.getId();

    private byte[] replyToAddress;
    private Long galaxyMessageId;

    public UMSGW_LogoutNotificationResponse() {
        super(ID);
    }

    public UMSGW_LogoutNotificationResponse(byte[] replyToAddress, Long galaxyMessageId) {
        super(ID);
        // The array reference is stored as given, so any later change the caller makes to that
        // array shows through getReplyToAddress.
        this.replyToAddress = replyToAddress;
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        return "LogoutNotificationResponse [replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + ", [" + super.toString() + "]";
    }

}
