/*
 * Carries the parameters of a bonus-details request as a RequestMessage whose id comes from
 * MessagesEnum. Callers build it with the no-argument constructor and then fill fields through
 * setters. Every field is an object type, so any field that is never set stays null. The Boolean
 * flags can therefore be true, false or null.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBonusDetailsRequest extends RequestMessage {
    public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsRequest.getId();

    /**
     * These fields are plain storage with no validation: setters accept null and overwrite earlier
     * values without any check.
     */
    private String remoteBonusId;
    private Boolean returnBonusStats;
    private Boolean returnBonusTemplateDetails;
    private Long bonusInstanceCode;
    private Boolean returnGamingContexts;
    private String systemId;
    private String correlationId;

    /**
     * Only the id is passed to the superclass, so every request field starts as null until its
     * setter is called.
     */
    public GetBonusDetailsRequest() {
        super(ID);
    }

    public String getRemoteBonusId() {
        return remoteBonusId;
    }

    public Boolean getReturnBonusStats() {
        return returnBonusStats;
    }

    public Boolean getReturnBonusTemplateDetails() {
        return returnBonusTemplateDetails;
    }

    public void setRemoteBonusId(String remoteBonusId) {
        this.remoteBonusId = remoteBonusId;
    }

    public void setReturnBonusStats(Boolean returnBonusStats) {
        this.returnBonusStats = returnBonusStats;
    }

    public void setReturnBonusTemplateDetails(Boolean returnBonusTemplateDetails) {
        this.returnBonusTemplateDetails = returnBonusTemplateDetails;
    }

    public Long getBonusInstanceCode() {
        return bonusInstanceCode;
    }

    public void setBonusInstanceCode(Long bonusInstanceCode) {
        this.bonusInstanceCode = bonusInstanceCode;
    }

    public Boolean getReturnGamingContexts() {
        return returnGamingContexts;
    }

    public void setReturnGamingContexts(Boolean returnGamingContexts) {
        this.returnGamingContexts = returnGamingContexts;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        // Builds a bracketed name=value list of all seven fields, where unset fields print as
        // null, for example returnBonusStats=null. Unlike SubmitDialogRequest, it does not append
        // super.toString(), so base-class state is absent from the text.
        return "GetBonusDetailsRequest [remoteBonusId=" + remoteBonusId + ", returnBonusStats=" + returnBonusStats
                + ", returnBonusTemplateDetails=" + returnBonusTemplateDetails + ", bonusInstanceCode="
                + bonusInstanceCode + ", returnGamingContexts=" + returnGamingContexts + ", systemId=" + systemId
                + ", correlationId=" + correlationId + "]";
    }

}
