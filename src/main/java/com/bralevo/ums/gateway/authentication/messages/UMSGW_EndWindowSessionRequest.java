/*
 * Request to end a window session, named by a single session id string. It is built on the
 * correlation-id request base with the message id read from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IEndWindowSession;

public class UMSGW_EndWindowSessionRequest extends AbstractCorrelationIdGalaxyRequest  implements IEndWindowSession{

	private static final long serialVersionUID = -3172780966685897897L;
	
	public final static Integer ID = MessagesEnum.UMSGW_UMSEndWindowSessionRequest.getId();

	private String windowSessionId;

	public UMSGW_EndWindowSessionRequest() {
		super(ID);
	}
	
	/**
	 * Sets the session id at construction. The no-argument form leaves it null until
	 * setWindowSessionId is called.
	 */
	public UMSGW_EndWindowSessionRequest(String windowSessionId) {
		super(ID);
		this.windowSessionId = windowSessionId;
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
		return "EndWindowSessionRequest [windowSessionId=" + windowSessionId + ", [" + super.toString() + "]" + "]";
	}

}
