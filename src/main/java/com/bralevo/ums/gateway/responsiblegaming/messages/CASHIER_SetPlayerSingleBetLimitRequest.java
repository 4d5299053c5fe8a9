/*
 * Carries a single-bet limit from an HTTP request as two strings, an amount and a period, on the
 * correlation-id request base class. Both constructors give the base class the ID that is read
 * from MessagesEnum at class load. The getters implement ISetPlayerSingleBetLimitRequest, and
 * getType returns the fixed tag "singlebetlimit".
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSingleBetLimitRequest;

public class CASHIER_SetPlayerSingleBetLimitRequest extends AbstractCorrelationIdHttpRequest
	implements ISetPlayerSingleBetLimitRequest{
	private static final long serialVersionUID = 52775637571601539L;

	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSingleBetLimitRequest.getId();
	/**
	 * The amount is kept as text, unlike the Double in the deposit request, so no numeric parsing
	 * or check happens in this class and a non-numeric value passes through unchanged.
	 */
	private String singleBetAmount;
	private String singleBetPeriod;

	public CASHIER_SetPlayerSingleBetLimitRequest() {
		super(ID);
	}

	public CASHIER_SetPlayerSingleBetLimitRequest(String singleBetAmount, String singleBetPeriod) {
		super(ID);
		this.singleBetAmount = singleBetAmount;
		this.singleBetPeriod = singleBetPeriod;
	}

	/**
	 * Serialization - Getters
	 */

	@Override
	public String getSingleBetAmount() {
		return singleBetAmount;
	}

	@Override
	public String getSingleBetPeriod() {
		return singleBetPeriod;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setSingleBetAmount(String singleBetAmount) {
		this.singleBetAmount = singleBetAmount;
	}

	public void setSingleBetPeriod(String singleBetPeriod) {
		this.singleBetPeriod = singleBetPeriod;
	}

	@Override
	public String toString() {
		// For example, amount "5" and period "day" give SetPlayerSingleBetLimitRequest
		// [singleBetAmount=5, singleBetPeriod=day, [<base text>]].
		return "SetPlayerSingleBetLimitRequest [singleBetAmount=" + singleBetAmount + ", singleBetPeriod=" + singleBetPeriod 
			+ ", [" + super.toString() + "]"
			+ "]";
	}

	@Override
	public String getType() {
		return "singlebetlimit";
	}
}
