/*
 * Holds the set-payments-user-info request: a withdrawal-request-cancellation flag and a last
 * beneficial owner confirmation date, both optional, on top of the inherited correlation id.
 * Getters satisfy the request interface and setters are plain and unchecked, so either value may
 * be null when read. toString lists both fields followed by the superclass text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPaymentsUserInfoRequest;

/**
 * UMS SetPaymentsUserInfo Request
 */
public class UMSGW_SetPaymentsUserInfoRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPaymentsUserInfoRequest {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPaymentsUserInfoRequest.getId();
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean disableWdRequestCancellation;
    /**
     * Kept as raw text with no parsing or format check here; whatever string the caller sets is
     * returned as is.
     */
    private String lastBeneficialOwnerConfirmDate;

    public UMSGW_SetPaymentsUserInfoRequest() {
        super(ID);
    }

    @Override
    public Boolean getDisableWdRequestCancellation() {
        return disableWdRequestCancellation;
    }

    public void setDisableWdRequestCancellation(Boolean disableWdRequestCancellation) {
        this.disableWdRequestCancellation = disableWdRequestCancellation;
    }

    @Override
    public String getLastBeneficialOwnerConfirmDate() {
        return lastBeneficialOwnerConfirmDate;
    }

    public void setLastBeneficialOwnerConfirmDate(String lastBeneficialOwnerConfirmDate) {
        this.lastBeneficialOwnerConfirmDate = lastBeneficialOwnerConfirmDate;
    }

    @Override
    public String toString() {
        return "SetPaymentsUserInfoRequest [disableWdRequestCancellation=" + disableWdRequestCancellation + ", lastBeneficialOwnerConfirmDate=" + lastBeneficialOwnerConfirmDate + ", [" + super.toString() + "]" + "]";
    }
    
}
