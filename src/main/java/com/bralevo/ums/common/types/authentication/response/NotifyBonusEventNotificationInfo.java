/*
 * Notification describing a bonus event: the template code and name, the instance code, the event
 * as a free-form string and a Money amount. It also holds a reply-to byte array and a message id,
 * both marked @UserExclude. No constructor is declared, so every field starts null and is filled
 * through setters that store and return references unchanged. toString prints every field
 * unmasked, with the address bytes shown through Arrays.toString.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.INotification;
import com.bralevo.ums.common.types.pojo.Money;

import java.util.Arrays;

public class NotifyBonusEventNotificationInfo implements IInfo, INotification{

    private static final long serialVersionUID = 1L;

    private String bonusTemplateCode;
    private String bonusTemplateName;
    private String bonusInstanceCode;
    /**
     * A plain String rather than an enum, so this class enforces no set of allowed event values.
     */
    private String bonusEvent;
    /**
     * Held by reference: the Money object is not copied, so the caller and this notification share
     * it.
     */
    private Money amount;
    
    @UserExclude
    private byte[] replyToAddress;
    @UserExclude
    private Long galaxyMessageId;

    public String getBonusTemplateCode() {
        return bonusTemplateCode;
    }

    public void setBonusTemplateCode(String bonusTemplateCode) {
        this.bonusTemplateCode = bonusTemplateCode;
    }

    public String getBonusTemplateName() {
        return bonusTemplateName;
    }

    public void setBonusTemplateName(String bonusTemplateName) {
        this.bonusTemplateName = bonusTemplateName;
    }

    public String getBonusInstanceCode() {
        return bonusInstanceCode;
    }

    public void setBonusInstanceCode(String bonusInstanceCode) {
        this.bonusInstanceCode = bonusInstanceCode;
    }

    public String getBonusEvent() {
        return bonusEvent;
    }

    public void setBonusEvent(String bonusEvent) {
        this.bonusEvent = bonusEvent;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    /**
     * The array is stored as given; a null argument leaves the field null, and Arrays.toString
     * then prints "null".
     */
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
        
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long uniqueReferenceId) {
        this.galaxyMessageId = uniqueReferenceId;
    }

    @Override
    public String toString() {
        return "NotifyBonusEventNotificationInfo [bonusTemplateCode=" + bonusTemplateCode + ", bonusTemplateName=" + bonusTemplateName + ", bonusInstanceCode=" + bonusInstanceCode + ", bonusEvent="
        		+ bonusEvent + ", amount=" + amount + ", replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
    }
    
}
