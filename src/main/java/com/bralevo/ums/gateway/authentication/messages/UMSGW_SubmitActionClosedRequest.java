/*
 * Carries a submit-action-closed request naming an action ID and a window session ID, tagged with
 * its MessagesEnum ID through the correlation-ID request superclass. Its getters serve
 * ISubmitActionClosed.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISubmitActionClosed;

public class UMSGW_SubmitActionClosedRequest 
extends AbstractCorrelationIdGalaxyRequest 
implements ISubmitActionClosed {

	private static final long serialVersionUID = 436638133247092979L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSubmitActionClosedRequest.getId();
	
	private String actionId;
	private String windowSessionId;

	public UMSGW_SubmitActionClosedRequest() {
		super(ID);
	}
	
	/**
	 * Sets only the action ID, so windowSessionId stays null unless setWindowSessionId is called
	 * afterwards.
	 */
	public UMSGW_SubmitActionClosedRequest(String actionId) {
		super(ID);
		this.actionId = actionId;
	}

	@Override
	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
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
		// Both IDs are printed even when null, followed by the superclass string inside its own
		// brackets.
		return "SubmitActionClosedRequest [actionId=" + actionId + ", windowSessionId=" + windowSessionId 
				+ ", [" + super.toString() + "]" + "]";
	}
}
