/*
 * Carries one deposit limit as a mutable bean: its period, amount, a confirmation value, start and
 * reset dates as text, and the remaining limit. Every field starts null and changes only through
 * the setters. Nothing here checks that the remaining limit fits within the amount or that the
 * dates parse.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.ums.common.types.pojo.Money;

public class DepositLimitNew implements IData {
	
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;

	private String timePeriod;
	private Money amount;
	/**
	 * A Long rather than a primitive, so null means not set, distinct from any number.
	 */
	private Long confirmationNeeded;
	
	/**
	 * Dates are held as plain strings in whatever format the caller supplies.
	 */
	private String startDate;
	private String resetDate;
	
	private Money remainingLimit;
	
	public DepositLimitNew() {}
	
	
	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public Money getAmount() {
		return amount;
	}

	public void setAmount(Money amount) {
		this.amount = amount;
	}
	
	public Long getConfirmationNeeded() {
		return confirmationNeeded;
	}

	public void setConfirmationNeeded(Long confirmationNeeded) {
		this.confirmationNeeded = confirmationNeeded;
	}
	
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getResetDate() {
		return resetDate;
	}

	public void setResetDate(String resetDate) {
		this.resetDate = resetDate;
	}
	

	public Money getRemainingLimit() {
		return remainingLimit;
	}
	

	public void setRemainingLimit(Money remainingLimit) {
		this.remainingLimit = remainingLimit;
	}

	@Override
	public String toString() {
		return "DepositLimitNew [timePeriod=" + timePeriod + ", amount=" + amount + ", confirmationNeeded="
				+ confirmationNeeded + ", startDate=" + startDate + ", resetDate=" + resetDate + ", remainingLimit="
				+ remainingLimit + "]";
	}

	
	
	
	
}
