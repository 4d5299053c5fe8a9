/*
 * Plain holder for session timer state: a time period and a remaining time as nullable Long
 * values, plus an action, an activation end date and an activation period as strings. Each setter
 * stores its argument unchanged, and toString prints all five fields.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class SessionTimerData {

	private Long timePeriod;
	private Long remainingTime;
	private String action;
	/**
	 * The date and the period are kept as text; nothing here parses or checks their format, so
	 * whoever fills them and whoever reads them must agree on it.
	 */
	private String activationEndDate;
	private String activationPeriod;

	public Long getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(Long timePeriod) {
		this.timePeriod = timePeriod;
	}

	public Long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(Long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActivationEndDate() {
		return activationEndDate;
	}

	public void setActivationEndDate(String activationEndDate) {
		this.activationEndDate = activationEndDate;
	}

	public String getActivationPeriod() {
		return activationPeriod;
	}

	public void setActivationPeriod(String activationPeriod) {
		this.activationPeriod = activationPeriod;
	}

	@Override
	public String toString() {
		return "SessionTimerData [timePeriod=" + timePeriod + ", remainingTime=" + remainingTime + ", action=" + action + ", activationEndDate="
				+ activationEndDate + ", activationPeriod=" + activationPeriod + "]";
	}

}
