/*
 * Holds the bet-limit settings of a configuration item as a mutable bean. These are the available
 * periods, the enable, no-limit and mandatory flags, predefined limit choices and their type,
 * default limits per session, day, week and month, and maximum limits per day, week and month.
 * Callers fill it through the setters and read it back through the getters. No method validates,
 * parses or relates one field to another, so a default above its maximum, or limit text that is
 * not a number, is stored as given.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class BetLimitConfigurationItemData extends ConfigurationItemData implements IData  {

	/**
	 * Fixed at 1; if the type goes through Java serialization, changing it makes forms written
	 * with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the caller's list itself and the getter hands back that same reference, so
	 * changes made on either side are seen by both; null stays null.
	 */
	private List<Long> availablePeriods;

	/**
	 * Primitive flags read false until set, so an unset value cannot be told apart from an
	 * explicit false.
	 */
	private boolean betLimitEnabled;
	
	private boolean noLimitsAllowed;
	
	private boolean mandatory;
	
	private List<String> predefinedLimits;
	
	private String predefinedType;
	
	/**
	 * Limits are kept as text, not numbers; any parsing, or any comparison with the maximum
	 * values, happens outside this class.
	 */
	private String sessionDefaultLimit;
	
	private String dailyDefaultLimit;
	
	private String weeklyDefaultLimit;
	
	private String monthlyDefaultLimit;
	
	/**
	 * There is no session maximum: maximum limits exist only for day, week and month, while
	 * defaults also cover session.
	 */
	private String dailyMaximumLimit;
	
	private String weeklyMaximumLimit;
	
	private String monthlyMaximumLimit;
	

	public List<Long> getAvailablePeriods() {
		return availablePeriods;
	}

	public void setAvailablePeriods(List<Long> availablePeriods) {
		this.availablePeriods = availablePeriods;
	}

	public boolean isBetLimitEnabled() {
		return betLimitEnabled;
	}

	public void setBetLimitEnabled(boolean betLimitEnabled) {
		this.betLimitEnabled = betLimitEnabled;
	}

	public boolean isNoLimitsAllowed() {
		return noLimitsAllowed;
	}

	public void setNoLimitsAllowed(boolean noLimitsAllowed) {
		this.noLimitsAllowed = noLimitsAllowed;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public List<String> getPredefinedLimits() {
		return predefinedLimits;
	}

	public void setPredefinedLimits(List<String> predefinedLimits) {
		this.predefinedLimits = predefinedLimits;
	}

	public String getPredefinedType() {
		return predefinedType;
	}

	public void setPredefinedType(String predefinedType) {
		this.predefinedType = predefinedType;
	}

	public String getSessionDefaultLimit() {
		return sessionDefaultLimit;
	}

	public void setSessionDefaultLimit(String sessionDefaultLimit) {
		this.sessionDefaultLimit = sessionDefaultLimit;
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

	public String getDailyMaximumLimit() {
		return dailyMaximumLimit;
	}

	public void setDailyMaximumLimit(String dailyMaximumLimit) {
		this.dailyMaximumLimit = dailyMaximumLimit;
	}

	public String getWeeklyMaximumLimit() {
		return weeklyMaximumLimit;
	}

	public void setWeeklyMaximumLimit(String weeklyMaximumLimit) {
		this.weeklyMaximumLimit = weeklyMaximumLimit;
	}

	public String getMonthlyMaximumLimit() {
		return monthlyMaximumLimit;
	}

	public void setMonthlyMaximumLimit(String monthlyMaximumLimit) {
		this.monthlyMaximumLimit = monthlyMaximumLimit;
	}

	/**
	 * Lists only this class's fields, in declaration order; superclass state is not printed, and
	 * lists print through their own toString.
	 */
	@Override
	public String toString() {
		return "BetLimitConfigurationItemData [availablePeriods=" + availablePeriods + ", betLimitEnabled=" + betLimitEnabled
				+ ", noLimitsAllowed=" + noLimitsAllowed + ", mandatory=" + mandatory + ", predefinedLimits="
				+ predefinedLimits + ", predefinedType=" + predefinedType + ", sessionDefaultLimit="
				+ sessionDefaultLimit + ", dailyDefaultLimit=" + dailyDefaultLimit + ", weeklyDefaultLimit="
				+ weeklyDefaultLimit + ", monthlyDefaultLimit=" + monthlyDefaultLimit + ", dailyMaximumLimit="
				+ dailyMaximumLimit + ", weeklyMaximumLimit=" + weeklyMaximumLimit + ", monthlyMaximumLimit="
				+ monthlyMaximumLimit + "]";
	}

}
