/*
 * Request to set a player's session timer, carrying a duration, an action for that duration and an
 * activation period. The no-argument constructor fixes the cashier message id, and the setters
 * fill the three values. These stay null until set, and none is checked here.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerSessionTimerRequest extends RequestMessage {
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerRequest.getId();

	/**
	 * An Integer wrapper, so an absent duration is null rather than zero. This class fixes no unit
	 * for it.
	 */
	private Integer sessionDuration;
	private String sessionDurationAction;
	private String sessionActivationPeriod;
	
	public SetPlayerSessionTimerRequest(){
		super(ID);
	}

	public Integer getSessionDuration() {
		return sessionDuration;
	}

	public String getSessionDurationAction() {
		return sessionDurationAction;
	}

	public String getSessionActivationPeriod() {
		return sessionActivationPeriod;
	}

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
		return "SetPlayerSessionTimerRequest [sessionDuration=" + sessionDuration + ", sessionDurationAction="
				+ sessionDurationAction + ", sessionActivationPeriod=" + sessionActivationPeriod + ", "
				+ super.toString() + "]";
	}

	/**
	 * Always returns the same literal, unlike the limits-info request, whose getType returns null.
	 */
	public String getType() {
		return "sessiontimer";
	}
}
