/*
 * Carries a submit-advanced-dialog request: the action and button it answers, whether the message
 * was displayed, the window session ID and the list of failed commands. Its MessagesEnum ID goes
 * to the correlation-ID request superclass. Only a no-argument constructor exists, so every field
 * is null until its setter runs, and the getters serve ISubmitAdvancedDialogRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.ActionFailureData;
import com.bralevo.ums.common.types.authentication.request.ISubmitAdvancedDialogRequest;

import java.util.List;

public class UMSGW_SubmitAdvancedDialogRequest 
extends AbstractCorrelationIdGalaxyRequest 
implements ISubmitAdvancedDialogRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SubmitAdvancedDialogRequest.getId();
	
	/**
	 * A Boolean object, so a request can leave it null, which is distinct from false.
	 */
	private Boolean messageDisplayed;
	private String actionId;
	private String buttonId;
	private List<ActionFailureData> failedHTCMDs;  // html commands which were not applied by client due to failures
	
	private String windowSessionId;

	public UMSGW_SubmitAdvancedDialogRequest() {
		super(ID);
	}
	
	@Override
	public Boolean getMessageDisplayed() {
		return messageDisplayed;
	}

	public void setMessageDisplayed(Boolean messageDisplayed) {
		this.messageDisplayed = messageDisplayed;
	}
	
	@Override
	public String getActionId() {
		return actionId;
	}
	
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	
	@Override
	public String getButtonId() {
		return buttonId;
	}
	
	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}
	
	@Override
	public List<ActionFailureData> getFailedHTCMDs() {
		return failedHTCMDs;
	}
	
	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setFailedHTCMDs(List<ActionFailureData> failedHTCMDs) {
		this.failedHTCMDs = failedHTCMDs;
	}
	
	@Override
	public String getWindowSessionId() {
		return windowSessionId;
	}
	
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	@Override
	public String toString() {
		// The fields are printed in a different order from their declarations, and the superclass
		// string is appended inside its own brackets.
		return "UMSGW_SubmitAdvancedDialogRequest [actionId=" + actionId + ", buttonId=" + buttonId
				+ ", failedHTCMDs=" + failedHTCMDs + ", windowSessionId=" + windowSessionId
				+ ", messageDisplayed=" + messageDisplayed
				+ ", [" + super.toString() + "]" + "]";
	}	
}
