/*
 * Holds the login-limit settings of a configuration item as a mutable bean. It has switches for a
 * monthly login count, for daily, weekly and monthly login time and for a time-out after logout,
 * plus mandatory and no-limits flags and default and maximum values for day, week and month.
 * Unlike the bet and loss settings, the limits are Long values. No method checks that a default
 * stays within its maximum or that a switched-on period has a value.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

public class LoginLimitsConfigurationItemData extends ConfigurationItemData implements IData  {

	private static final long serialVersionUID = 1L;

	/**
	 * Each primitive switch reads false until set, so a missing value looks the same as one turned
	 * off.
	 */
	private boolean monthlyLoginCount;
	private boolean dailyLoginTime;
	private boolean timeOutPeriodAfterLogout;
	private boolean weeklyLoginTime;
	private boolean monthlyLoginTime;
	
	/**
	 * Separate from noLimitsAllowed; both may be true at once, since nothing here makes them
	 * exclusive.
	 */
	private boolean loginTimeLimitsMandatory;
	
	/**
	 * Boxed, so null marks a value that was never set; there is no monthly login count value here,
	 * only its switch.
	 */
	private Long dailyDefaultLimit;
	private Long weeklyDefaultLimit;
	private Long monthlyDefaultLimit;
	
	private boolean noLimitsAllowed;
	
	/**
	 * Maxima cover day, week and month; this class does not fix the unit of these numbers.
	 */
	private Long dailyMaximumLimit;
	private Long weeklyMaximumLimit;
	private Long monthlyMaximumLimit;
	
	
	public boolean isMonthlyLoginCount() {	return monthlyLoginCount;	}
	public void setMonthlyLoginCount(boolean monthlyLoginCount) {	this.monthlyLoginCount = monthlyLoginCount;	}

	public boolean isDailyLoginTime() {	return dailyLoginTime;	}
	public void setDailyLoginTime(boolean dailyLoginTime) {	this.dailyLoginTime = dailyLoginTime;	}

	public boolean isTimeOutPeriodAfterLogout() {	return timeOutPeriodAfterLogout;	}	
	public void setTimeOutPeriodAfterLogout(boolean timeOutPeriodAfterLogout) {	this.timeOutPeriodAfterLogout = timeOutPeriodAfterLogout;	}
	
	public boolean isWeeklyLoginTime() {return weeklyLoginTime;}
	public void setWeeklyLoginTime(boolean weeklyLoginTime) {	this.weeklyLoginTime = weeklyLoginTime;	}

	public boolean isMonthlyLoginTime() {return monthlyLoginTime;	}
	public void setMonthlyLoginTime(boolean monthlyLoginTime) {this.monthlyLoginTime = monthlyLoginTime;}

	public boolean isLoginTimeLimitsMandatory() {	return loginTimeLimitsMandatory;	}
	public void setLoginTimeLimitsMandatory(boolean loginTimeLimitsMandatory) {	this.loginTimeLimitsMandatory = loginTimeLimitsMandatory;	}

	
	public Long getDailyDefaultLimit() {return dailyDefaultLimit;}
	public void setDailyDefaultLimit(Long dailyDefaultLimit) {this.dailyDefaultLimit = dailyDefaultLimit;}
	
	public Long getWeeklyDefaultLimit() {return weeklyDefaultLimit;}
	public void setWeeklyDefaultLimit(Long weeklyDefaultLimit) {this.weeklyDefaultLimit = weeklyDefaultLimit;}
	
	public Long getMonthlyDefaultLimit() {return monthlyDefaultLimit;}
	public void setMonthlyDefaultLimit(Long monthlyDefaultLimit) {	this.monthlyDefaultLimit = monthlyDefaultLimit;	}
	


	public boolean isNoLimitsAllowed() {	return noLimitsAllowed;	}
	public void setNoLimitsAllowed(boolean noLimitsAllowed) {	this.noLimitsAllowed = noLimitsAllowed;		}

	public Long getDailyMaximumLimit() {	return dailyMaximumLimit;	}
	public void setDailyMaximumLimit(Long dailyMaximumLimit) {	this.dailyMaximumLimit = dailyMaximumLimit;	}
	
	public Long getWeeklyMaximumLimit() {	return weeklyMaximumLimit;	}
	public void setWeeklyMaximumLimit(Long weeklyMaximumLimit) {this.weeklyMaximumLimit = weeklyMaximumLimit;}
	
	public Long getMonthlyMaximumLimit() {	return monthlyMaximumLimit;	}
	public void setMonthlyMaximumLimit(Long monthlyMaximumLimit) {	this.monthlyMaximumLimit = monthlyMaximumLimit;	}
	
	/**
	 * Prints only this class's fields, in declaration order; superclass state is left out.
	 */
	@Override
	public String toString() {
		return "LoginLimitsConfigurationItemData [monthlyLoginCount=" + monthlyLoginCount + ", dailyLoginTime="
				+ dailyLoginTime + ", timeOutPeriodAfterLogout=" + timeOutPeriodAfterLogout + ", weeklyLoginTime="
				+ weeklyLoginTime + ", monthlyLoginTime=" + monthlyLoginTime + ", loginTimeLimitsMandatory="
				+ loginTimeLimitsMandatory + ", dailyDefaultLimit=" + dailyDefaultLimit + ", weeklyDefaultLimit="
				+ weeklyDefaultLimit + ", monthlyDefaultLimit=" + monthlyDefaultLimit + ", noLimitsAllowed="
				+ noLimitsAllowed + ", dailyMaximumLimit=" + dailyMaximumLimit + ", weeklyMaximumLimit="
				+ weeklyMaximumLimit + ", monthlyMaximumLimit=" + monthlyMaximumLimit + "]";
	}

	

	

	
	
}
