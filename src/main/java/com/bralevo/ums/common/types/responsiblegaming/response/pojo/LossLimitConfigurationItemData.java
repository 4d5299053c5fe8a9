/*
 * Holds the loss-limit settings of a configuration item as a mutable bean. These are the available
 * periods, the enable, no-limit and mandatory flags, predefined limit choices with their type, and
 * default limits per session, day, week and month. It matches the bet-limit settings but has no
 * maximum limits. Values pass through unchecked: no method parses the text limits or checks them
 * against the predefined list.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class LossLimitConfigurationItemData extends ConfigurationItemData implements IData  {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned by reference, not copied, so callers share the list with this object.
	 */
	private List<Long> availablePeriods;

	/**
	 * Primitive flags default to false when never set.
	 */
	private boolean lossLimitEnabled;
	
	private boolean noLimitsAllowed;
	
	private boolean mandatory;
	
	/**
	 * Predefined choices are text too; predefinedType is stored on its own, and nothing here links
	 * its value to the list's contents.
	 */
	private List<String> predefinedLimits;
	
	private String predefinedType;
	
	/**
	 * Default limits are text; null means unset, and any numeric meaning comes from the caller.
	 */
	private String sessionDefaultLimit;
	
	private String dailyDefaultLimit;
	
	private String weeklyDefaultLimit;
	
	private String monthlyDefaultLimit;
	

	public List<Long> getAvailablePeriods() {
		return availablePeriods;
	}

	public void setAvailablePeriods(List<Long> availablePeriods) {
		this.availablePeriods = availablePeriods;
	}

	public boolean isLossLimitEnabled() {
		return lossLimitEnabled;
	}

	public void setLossLimitEnabled(boolean lossLimitEnabled) {
		this.lossLimitEnabled = lossLimitEnabled;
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

	/**
	 * Covers only this class's fields, in declaration order, without superclass state.
	 */
	@Override
	public String toString() {
		return "LossLimitConfigurationItemData [availablePeriods=" + availablePeriods + ", lossLimitEnabled="
				+ lossLimitEnabled + ", noLimitsAllowed=" + noLimitsAllowed + ", mandatory=" + mandatory
				+ ", predefinedLimits=" + predefinedLimits + ", predefinedType=" + predefinedType
				+ ", sessionDefaultLimit=" + sessionDefaultLimit + ", dailyDefaultLimit=" + dailyDefaultLimit
				+ ", weeklyDefaultLimit=" + weeklyDefaultLimit + ", monthlyDefaultLimit=" + monthlyDefaultLimit + "]";
	}

	

	

}
