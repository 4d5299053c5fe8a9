/*
 * Represents a player-timeout notification as a correlation-id request whose message id comes from
 * the shared messages enum. It also holds a raw reply-to address and a numeric message id, which
 * are set and read through plain accessors. Neither field is checked or copied, so both stay null
 * until a caller sets them. toString renders the address byte by byte.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.INotifyPlayerTimeoutResponse;

import java.util.Arrays;

public class UMSGW_NotifyPlayerTimeoutResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyPlayerTimeoutResponse {
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_NotifyPlayerTimeoutResponse.getId();
    /**
     * Held by reference: the setter stores the caller's array and the getter returns that same
     * array, so later changes to it by either side show up here.
     */
    private byte[] replyToAddress;
    private Long galaxyMessageId;

    public UMSGW_NotifyPlayerTimeoutResponse() {
        super(ID);
    }

    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset address rather than throwing; otherwise it
        // prints each byte in brackets, e.g. [1, 2].
        return "UMSGW_NotifyPlayerTimeoutResponse [replyToAddress="
                + Arrays.toString(replyToAddress) + ", galaxyMessageId="
                + galaxyMessageId + ", [" + super.toString() + "]";
    }
}
