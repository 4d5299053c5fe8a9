/*
 * Carries a player's bet limit settings from an HTTP request as plain strings: session, day, week
 * and month values plus an action, on top of the correlation-id request base class. Both
 * constructors give the base class the same message ID, which is read from MessagesEnum once when
 * the class loads, so every instance reports that one ID. Values are stored exactly as given, with
 * no parsing or checks, and any field not supplied stays null. The getters implement
 * ISetPlayerBetLimitRequest, and getType returns the fixed tag "betlimit".
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerBetLimitRequest;

public class CASHIER_SetPlayerBetLimitRequest extends AbstractCorrelationIdHttpRequest 
	implements ISetPlayerBetLimitRequest{
	private static final long serialVersionUID = 52775637571601539L;

	/**
	 * Resolved once at class initialisation, so changing the MessagesEnum constant changes the ID
	 * of every instance built by either constructor.
	 */
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerBetLimitRequest.getId();
	private String betLimitSession;
	private String betLimitDay;
	private String betLimitWeek;
	private String betLimitMonth;
	private String betLimitAction;

	/**
	 * Default Constructor to be used in communication purposes
	 */

	public CASHIER_SetPlayerBetLimitRequest() {
		super(ID);
	}

	public CASHIER_SetPlayerBetLimitRequest(String betLimitSession, String betLimitDay, String betLimitWeek,
			String betLimitMonth, String betLimitAction) {
		super(ID);
		this.betLimitSession = betLimitSession;
		this.betLimitDay = betLimitDay;
		this.betLimitWeek = betLimitWeek;
		this.betLimitMonth = betLimitMonth;
		this.betLimitAction = betLimitAction;
	}

	/**
	 * Serialization - Getters
	 */

	@Override
	public String getBetLimitSession() {
		return betLimitSession;
	}

	@Override
	public String getBetLimitDay() {
		return betLimitDay;
	}

	@Override
	public String getBetLimitWeek() {
		return betLimitWeek;
	}

	@Override
	public String getBetLimitMonth() {
		return betLimitMonth;
	}

	@Override
	public String getBetLimitAction() {
		return betLimitAction;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setBetLimitSession(String betLimitSession) {
		this.betLimitSession = betLimitSession;
	}

	public void setBetLimitDay(String betLimitDay) {
		this.betLimitDay = betLimitDay;
	}

	public void setBetLimitWeek(String betLimitWeek) {
		this.betLimitWeek = betLimitWeek;
	}

	public void setBetLimitMonth(String betLimitMonth) {
		this.betLimitMonth = betLimitMonth;
	}

	public void setBetLimitAction(String betLimitAction) {
		this.betLimitAction = betLimitAction;
	}

	@Override
	public String toString() {
		// Wraps the base class text in a second pair of brackets inside this one. For example,
		// with session "10" and the rest unset it gives SetPlayerBetLimitRequest
		// [betLimitSession=10, betLimitDay=null, betLimitWeek=null, betLimitMonth=null,
		// betLimitAction=null, [<base text>]].
		return "SetPlayerBetLimitRequest [betLimitSession=" + betLimitSession + ", betLimitDay="
				+ betLimitDay + ", betLimitWeek=" + betLimitWeek + ", betLimitMonth=" + betLimitMonth + ", betLimitAction=" 
				+ betLimitAction + ", [" + super.toString() + "]"
				+ "]";
	}

	@Override
	public String getType() {
		// This fixed tag differs from the tags returned by the other request types in this
		// package.
		return "betlimit";
	}
}
