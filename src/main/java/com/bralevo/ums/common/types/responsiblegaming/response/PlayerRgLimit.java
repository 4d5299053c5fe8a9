/*
 * Plain holder for one responsible-gaming limit of a player. It stores a time period, the limit
 * and remaining amounts as Money, four date strings, an action and a pending flag. It has no base
 * class or interface, and every field stays null until set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.pojo.Money;

public class PlayerRgLimit {

	/**
	 * Period label as free text; the class does not restrict its values.
	 */
	private String timePeriod;
	/**
	 * Configured amount; remainingLimit is stored separately and is not derived from this value
	 * here.
	 */
	private Money limit;
	private Money remainingLimit;
	/**
	 * All four dates are strings, so their format is set by whoever fills them.
	 */
	private String startDate;
	private String resetDate;
	private String endDate;
	private String periodStartDate;
	private String action;
	/**
	 * Boxed, so null (unset) is distinct from false.
	 */
	private Boolean pending;
	
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	
	public Money getLimit() {
		return limit;
	}
	public void setLimit(Money limit) {
		this.limit = limit;
	}
	
	public Money getRemainingLimit() {
		return remainingLimit;
	}
	public void setRemainingLimit(Money remainingLimit) {
		this.remainingLimit = remainingLimit;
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
	
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public String getPeriodStartDate() {
		return periodStartDate;
	}
	public void setPeriodStartDate(String periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public Boolean getPending() {
		return pending;
	}
	public void setPending(Boolean pending) {
		this.pending = pending;
	}
	
	@Override
	public String toString() {
		// Lists all nine fields in declaration order, each printed with its own toString or as
		// null.
		return "PlayerRgLimit [timePeriod=" + timePeriod + ", limit=" + limit + ", remainingLimit=" + remainingLimit
				+ ", startDate=" + startDate + ", resetDate=" + resetDate + ", endDate=" + endDate
				+ ", periodStartDate=" + periodStartDate + ", action=" + action + ", pending=" + pending + "]";
	}
	
}
