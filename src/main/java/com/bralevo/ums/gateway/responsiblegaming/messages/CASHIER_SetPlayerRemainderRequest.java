/*
 * Carries three reminder switches for a player's game limits from an HTTP request: on login,
 * during a session, and the recurring in-session one. Both constructors give the correlation-id
 * base class the ID that is read from MessagesEnum at class load. The flags are primitive
 * booleans, so none of them can be null. The getters implement ISetPlayerRemainderRequest, and
 * getType returns the fixed tag "setreminder".
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerRemainderRequest;

public class CASHIER_SetPlayerRemainderRequest extends AbstractCorrelationIdHttpRequest
	implements ISetPlayerRemainderRequest{
	private static final long serialVersionUID = 52775637571601539L;

	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerRemainderRequest.getId();
	/**
	 * Primitive fields default to false, so a request built with the no-argument constructor, or
	 * one whose setters are never called, reads every flag as false and never as null.
	 */
	private boolean remindGameLimitsOnLogin;
	private boolean remindGameLimitsDuringSession;
	private boolean remindGameLimitsDuringSessionRecur;

	/**
	 * Default Constructor to be used in communication purposes
	 */

	public CASHIER_SetPlayerRemainderRequest() {
		super(ID);
	}

	public CASHIER_SetPlayerRemainderRequest(boolean remindGameLimitsOnLogin, boolean remindGameLimitsDuringSession, 
			boolean remindGameLimitsDuringSessionRecur) {
		super(ID);
		this.remindGameLimitsOnLogin = remindGameLimitsOnLogin;
		this.remindGameLimitsDuringSession = remindGameLimitsDuringSession;
		this.remindGameLimitsDuringSessionRecur = remindGameLimitsDuringSessionRecur;
	}

	/**
	 * Serialization - Getters
	 */

	@Override
	public boolean getRemindGameLimitsOnLogin() {
		// Uses a get prefix rather than is, matching the accessor names declared by
		// ISetPlayerRemainderRequest.
		return remindGameLimitsOnLogin;
	}
	
	@Override
	public boolean getRemindGameLimitsDuringSession() {
		return remindGameLimitsDuringSession;
	}

	@Override
	public boolean getRemindGameLimitsDuringSessionRecur() {
		return remindGameLimitsDuringSessionRecur;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setRemindGameLimitsOnLogin(boolean remindGameLimitsOnLogin) {
		this.remindGameLimitsOnLogin = remindGameLimitsOnLogin;
	}
	
	public void setRemindGameLimitsDuringSession(boolean remindGameLimitsDuringSession) {
		this.remindGameLimitsDuringSession = remindGameLimitsDuringSession;
	}

	public void setRemindGameLimitsDuringSessionRecur(boolean remindGameLimitsDuringSessionRecur) {
		this.remindGameLimitsDuringSessionRecur = remindGameLimitsDuringSessionRecur;
	}

	@Override
	public String toString() {
		// For example, with only the login reminder on it gives SetPlayerRemainderRequest
		// [remindGameLimitsOnLogin=true, remindGameLimitsDuringSession=false,
		// remindGameLimitsDuringSessionRecur=false, [<base text>]].
		return "SetPlayerRemainderRequest [remindGameLimitsOnLogin=" + remindGameLimitsOnLogin + 
				", remindGameLimitsDuringSession=" + remindGameLimitsDuringSession + 
				", remindGameLimitsDuringSessionRecur=" + remindGameLimitsDuringSessionRecur + 
				", [" + super.toString() + "]"
				+ "]";
	}

	@Override
	public String getType() {
		// This tag differs from the other request tags in this package.
		return "setreminder";
	}
}
