/*
 * Carries a player's loss limit settings from an HTTP request as strings: session, day, week and
 * month values plus an action, on top of the correlation-id request base class. Both constructors
 * give the base class the message ID, which is read from MessagesEnum once at class load. Values
 * are kept exactly as supplied with no parsing or range checks, and unset fields read as null. The
 * getters implement ISetPlayerLossLimitRequest, and getType returns the fixed tag "losslimit".
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerLossLimitRequest;

public class CASHIER_SetPlayerLossLimitRequest extends AbstractCorrelationIdHttpRequest
	implements ISetPlayerLossLimitRequest{
	private static final long serialVersionUID = 52775637571601539L;

	/**
	 * Fixed at class initialisation, so every instance built by either constructor carries this
	 * one ID.
	 */
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerLossLimitRequest.getId();
	private String lossLimitSession;
	private String lossLimitDay;
	private String lossLimitWeek;
	private String lossLimitMonth;
	private String lossLimitAction;

	/**
	 * Default Constructor to be used in communication purposes
	 */

	public CASHIER_SetPlayerLossLimitRequest() {
		super(ID);
	}

	public CASHIER_SetPlayerLossLimitRequest(String lossLimitSession, String lossLimitDay, String lossLimitWeek,
                    String lossLimitMonth, String lossLimitAction) {
		super(ID);
		this.lossLimitSession = lossLimitSession;
		this.lossLimitDay = lossLimitDay;
		this.lossLimitWeek = lossLimitWeek;
		this.lossLimitMonth = lossLimitMonth;
		this.lossLimitAction = lossLimitAction;
	}

	/**
	 * Serialization - Getters
	 */

	@Override
	public String getLossLimitSession() {
		return lossLimitSession;
	}

	@Override
	public String getLossLimitDay() {
		return lossLimitDay;
	}

	@Override
	public String getLossLimitWeek() {
		return lossLimitWeek;
	}

	@Override
	public String getLossLimitMonth() {
		return lossLimitMonth;
	}

	@Override
	public String getLossLimitAction() {
		return lossLimitAction;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setLossLimitSession(String lossLimitSession) {
		this.lossLimitSession = lossLimitSession;
	}

	public void setLossLimitDay(String lossLimitDay) {
		this.lossLimitDay = lossLimitDay;
	}

	public void setLossLimitWeek(String lossLimitWeek) {
		this.lossLimitWeek = lossLimitWeek;
	}

	public void setLossLimitMonth(String lossLimitMonth) {
		this.lossLimitMonth = lossLimitMonth;
	}

	public void setLossLimitAction(String lossLimitAction) {
		this.lossLimitAction = lossLimitAction;
	}

	@Override
	public String toString() {
		// Nests the base class text inside this one. For example, day "100", action "set" and the
		// rest unset give SetPlayerLossLimitRequest [lossLimitSession=null, lossLimitDay=100,
		// lossLimitWeek=null, lossLimitMonth=null, lossLimitAction=set, [<base text>]].
		return "SetPlayerLossLimitRequest [lossLimitSession=" + lossLimitSession + ", lossLimitDay="
				+ lossLimitDay + ", lossLimitWeek=" + lossLimitWeek + ", lossLimitMonth=" + lossLimitMonth + ", lossLimitAction=" 
				+ lossLimitAction + ", [" + super.toString() + "]"
				+ "]";
	}

	@Override
	public String getType() {
		// This tag is distinct from "betlimit" and the other request tags in this package.
		return "losslimit";
	}
}
