/*
 * Response for submitting the panic-button dialog, carrying a message, a message template id and a
 * self-exclusion end date as plain strings, plus inherited correlation data.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class PanicButtonSubmitDialogInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L;

    private String message;
    private String messageTemplateId;
    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    private String selfExclusionEndDate;

    public String getSelfExclusionEndDate() {
        return selfExclusionEndDate;
    }

    public void setSelfExclusionEndDate(String selfExclusionEndDate) {
        this.selfExclusionEndDate = selfExclusionEndDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getMessageTemplateId() {
        return messageTemplateId;
    }
    
    public void setMessageTemplateId(String messageTemplateId) {
        this.messageTemplateId = messageTemplateId;
    }

	@Override
	public String toString() {
		// Prints selfExclusionEndDate first, ahead of message and messageTemplateId, even though
		// that field is declared last.
		return "PanicButtonSubmitDialogInfo [selfExclusionEndDate=" + selfExclusionEndDate + ", message=" + message + ", messageTemplateId=" + messageTemplateId + ", ["
				+ super.toString() + "]" +
				']';
	}
    
}
