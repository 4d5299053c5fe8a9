/*
 * Carries a player's deposit limit request from HTTP: a numeric amount with a time period, plus
 * day, week and month limits as strings. Both constructors give the correlation-id base class the
 * ID that is read from MessagesEnum at class load. Each value is stored as given, and the boxed
 * amount may be null. ISetPlayerDepositLimitRequest reads the amount and period through
 * getDepositLimitAmount and getDepositLimitTimePeriod. getAmount, getTimePeriod and the setters
 * use the shorter names that match the fields.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerDepositLimitRequest;

public class CASHIER_SetPlayerDepositLimitRequest extends AbstractCorrelationIdHttpRequest 
	implements ISetPlayerDepositLimitRequest{
	private static final long serialVersionUID = 4568762088207478503L;

	private final static String type = "depositlimit";
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerDepositLimitRequest.getId();
	/**
	 * Boxed Double, so an absent amount is null rather than zero, and any caller that unboxes it
	 * has to handle null.
	 */
	private Double amount;
	private String timePeriod;
	
	private String depositLimitDay;
	private String depositLimitWeek;
	private String depositLimitMonth;

	public CASHIER_SetPlayerDepositLimitRequest() {
		super(ID);
	}

	public CASHIER_SetPlayerDepositLimitRequest(Double amount, String timePeriod, String depositLimitDay, 
			String depositLimitWeek, String depositLimitMonth) {
		super(ID);		
		this.amount = amount;
		this.timePeriod = timePeriod;
		this.depositLimitDay = depositLimitDay;
		this.depositLimitWeek = depositLimitWeek;
		this.depositLimitMonth = depositLimitMonth;
	}

	/**
	 * Serialization - Getters
	 */
	
	@Override
	public Double getDepositLimitAmount() {
		// Returns the amount field, the same one getAmount returns.
		return amount;
	}

	@Override
	public String getDepositLimitTimePeriod() {
		return timePeriod;
	}

	/**
	 * Reads the same field as getDepositLimitAmount, so a value set through setAmount is seen by
	 * both getters.
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * De-serialization - Setters
	 */
	
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	@Override
	public String getDepositLimitDay() {
		return depositLimitDay;
	}
	public void setDepositLimitDay(String depositLimitDay) {
		this.depositLimitDay = depositLimitDay;
	}

	@Override
	public String getDepositLimitWeek() {
		return depositLimitWeek;
	}

	@Override
	public String getDepositLimitMonth() {
		return depositLimitMonth;
	}

	public void setDepositLimitWeek(String depositLimitWeek) {
		this.depositLimitWeek = depositLimitWeek;
	}

	public void setDepositLimitMonth(String depositLimitMonth) {
		this.depositLimitMonth = depositLimitMonth;
	}
	
	@Override
	public String toString() {
		// Prints the amount field under its own name. For example, an amount of 50.0 over period
		// "day" with the other limits unset gives SetPlayerDepositLimitRequest [amount=50.0,
		// timePeriod=day, depositLimitDay=null, depositLimitWeek=null, depositLimitMonth=null,
		// [<base text>]].
		return "SetPlayerDepositLimitRequest [amount=" + amount + ", timePeriod=" + timePeriod 
				+ ", depositLimitDay=" + depositLimitDay + ", depositLimitWeek=" + depositLimitWeek 
				+ ", depositLimitMonth=" + depositLimitMonth
				+ ", [" + super.toString() + "]"
				+ "]";
	}
	
	@Override
	public String getType() {
		// This fixed tag differs from the tags returned by the other request types in this
		// package.
		return "depositlimit";
	}
}
