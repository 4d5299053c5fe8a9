/*
 * Notification that carries the session token of a logout, plus a reply-to byte array and a
 * message id, both marked @UserExclude. The token can be passed to the constructor or set later.
 * toString masks the token through SecurityUtils.getMaskedPartiallyValue but prints the address
 * bytes in full through Arrays.toString.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.INotification;

import java.util.Arrays;

public class LogoutNotificationInfo implements IInfo,INotification{

    /**
     * Has the same fixed value as NotifyPlayerSelfExclusionNotificationInfo's serialVersionUID.
     */
    private static final long serialVersionUID = -5829930123869083827L;
    private String sessionToken;
    @UserExclude
    private byte[] replyToAddress;
    @UserExclude
    private Long galaxyMessageId;
    
    public LogoutNotificationInfo() {
    }
    
    public LogoutNotificationInfo(String sessionToken) {
        super();
        this.sessionToken = sessionToken;
    }

    /**
     * @return the sessionToken
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @param sessionToken the sessionToken to set
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
    
    /**
     * Stores the caller's array without copying, so later writes to that array show up here and in
     * toString.
     */
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }
    
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long uniqueReferenceId) {
        this.galaxyMessageId = uniqueReferenceId;
    }
    
    
    @Override
    public String toString() {
        return "LogoutNotificationInfo [sessionToken=" + SecurityUtils.getMaskedPartiallyValue(sessionToken) + ", replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
    }
    
}
