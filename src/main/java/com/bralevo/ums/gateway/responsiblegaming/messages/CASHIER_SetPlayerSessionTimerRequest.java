/*
 * Carries a player's session timer request from HTTP: a duration as a boxed Integer, plus an
 * action and an activation period as strings. Both constructors give the correlation-id base class
 * the ID that is read from MessagesEnum at class load. Values are stored as given, with no range
 * or format checks. The getters implement ISetPlayerSessionTimerRequest, and getType returns the
 * fixed tag "sessiontimer".
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSessionTimerRequest;

public class CASHIER_SetPlayerSessionTimerRequest extends AbstractCorrelationIdHttpRequest 
	implements ISetPlayerSessionTimerRequest{
	private static final long serialVersionUID = 52775637571601539L;

	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerRequest.getId();
	/**
	 * Boxed Integer, so an absent duration is null rather than zero. No unit or bound is applied
	 * in this class.
	 */
	private Integer sessionDuration;
	private String sessionDurationAction ;
	private String sessionActivationPeriod;

	public CASHIER_SetPlayerSessionTimerRequest() {
		super(ID);
	}
	
	public CASHIER_SetPlayerSessionTimerRequest(Integer sessionDuration, String sessionDurationAction, 
			String sessionActivationPeriod) {
		super(ID);
		this.sessionDuration = sessionDuration;
		this.sessionDurationAction = sessionDurationAction;
		this.sessionActivationPeriod = sessionActivationPeriod;
	}

	/**
	 * Serialization - Getters
	 */
	
	@Override
	public Integer getSessionDuration() {
		return sessionDuration;
	}

	@Override
	public String getSessionDurationAction() {
		return sessionDurationAction;
	}
	
	@Override
	public String getSessionActivationPeriod() {
		return sessionActivationPeriod;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setSessionDuration(Integer sessionDuration) {
		this.sessionDuration = sessionDuration;
	}

	public void setSessionDurationAction(String sessionDurationAction) {
		this.sessionDurationAction = sessionDurationAction;
	}
	
	public void setSessionActivationPeriod(String sessionActivationPeriod) {
		this.sessionActivationPeriod = sessionActivationPeriod;
	}
	
	@Override
	public String toString() {
		// For example, a duration of 60 with action "logout" and no period gives
		// SetPlayerSessionTimerRequest [sessionDuration=60, sessionDurationAction=logout,
		// sessionActivationPeriod=null, [<base text>]].
		return "SetPlayerSessionTimerRequest [sessionDuration=" + sessionDuration + 
				", sessionDurationAction=" + sessionDurationAction + 
				", sessionActivationPeriod=" + sessionActivationPeriod + 
				", [" + super.toString() + "]"
				+ "]";
	}

	@Override
	public String getType() {
		// This tag differs from the other request tags in this package.
		return "sessiontimer";
	}
}
