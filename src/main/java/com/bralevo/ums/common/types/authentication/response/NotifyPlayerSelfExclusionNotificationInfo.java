package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.INotification;

import java.util.Arrays;

/**
 * Self-exclusion notice. The dates are kept as plain strings, and no format or ordering between
 * start and end is checked here. The reply address and message id are UserExclude and stay out of
 * the user-facing form.
 */
public class NotifyPlayerSelfExclusionNotificationInfo implements IInfo, INotification{

    private static final long serialVersionUID = -5829930123869083827L;
    private String startDate;
    private String endDate;
    private String clientType;
    /**
     * Boolean wrappers, so each flag has three states: true, false, or null when never set.
     * Callers must not unbox these without a null check.
     */
    private Boolean isManual;
    private Boolean isRemoved;
    @UserExclude
    private byte[] replyToAddress;
    @UserExclude
    private Long galaxyMessageId;

    /**
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the clientType
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * @param clientType the clientType to set
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * @return the isManual
     */
    public Boolean getIsManual() {
        return isManual;
    }

    /**
     * @param isManual the isManual to set
     */
    public void setIsManual(Boolean isManual) {
        this.isManual = isManual;
    }

    /**
     * @return the isRemoved
     */
    public Boolean getIsRemoved() {
        return isRemoved;
    }

    /**
     * @param isRemoved the isRemoved to set
     */
    public void setIsRemoved(Boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    /**
     * @return the replyToAddress
     */
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    /**
     * @param replyToAddress the replyToAddress to set
     */
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    /**
     * @return the galaxyMessageId
     */
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    /**
     * @param galaxyMessageId the galaxyMessageId to set
     */
    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // Every field is printed unmasked, including both dates and the full reply address bytes.
        return "NotifyPlayerSelfExclusionNotificationInfo [startDate=" + startDate + ", endDate=" + endDate + ", clientType=" + clientType + ", isManual=" + isManual + ", isRemoved=" + isRemoved
        		+ ", replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
    }
    
}
