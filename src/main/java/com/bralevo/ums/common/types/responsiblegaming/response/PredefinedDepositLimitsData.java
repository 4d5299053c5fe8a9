/*
 * Deposit-limit presets for one currency: a daily, weekly and monthly default plus a list of
 * allowed limit values. All of these are kept as strings and are stored exactly as set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class PredefinedDepositLimitsData implements IData {
	
	private static final long serialVersionUID = 1L;
	
	private String currency;
	/**
	 * The amount is a String, so no numeric parsing or range check happens here.
	 */
	private String dailyDefaultLimit;
	private String weeklyDefaultLimit;
	private String monthlyDefaultLimit;
	/**
	 * Allowed values as strings; null until set, and held by reference.
	 */
	private List<String> allowedLimits;
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getDailyDefaultLimit() {
		return dailyDefaultLimit;
	}
	public void setDailyDefaultLimit(String dailyDefaultLimit) {
		this.dailyDefaultLimit = dailyDefaultLimit;
	}
	
	public String getWeeklyDefaultLimit() {
		return weeklyDefaultLimit;
	}
	public void setWeeklyDefaultLimit(String weeklyDefaultLimit) {
		this.weeklyDefaultLimit = weeklyDefaultLimit;
	}
	
	public String getMonthlyDefaultLimit() {
		return monthlyDefaultLimit;
	}
	public void setMonthlyDefaultLimit(String monthlyDefaultLimit) {
		this.monthlyDefaultLimit = monthlyDefaultLimit;
	}
	
	public List<String> getAllowedLimits() {
		return allowedLimits;
	}
	public void setAllowedLimits(List<String> allowedLimits) {
		this.allowedLimits = allowedLimits;
	}
	
	@Override
	public String toString() {
		// Prints currency, the three defaults and the allowed list in declaration order.
		return "PredefinedDepositLimitsData [currency=" + currency + ", dailyDefaultLimit=" + dailyDefaultLimit
				+ ", weeklyDefaultLimit=" + weeklyDefaultLimit + ", monthlyDefaultLimit=" + monthlyDefaultLimit
				+ ", allowedLimits=" + allowedLimits + "]";
	}
	
}
