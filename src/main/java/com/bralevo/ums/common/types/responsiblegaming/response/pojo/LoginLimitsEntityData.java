/*
 * Records one login limit entry: a numeric limit type code, the limit value, start and end dates
 * as text, a pending flag and a player action time. Every field is boxed or a string, so each one
 * is null until set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

public class LoginLimitsEntityData implements IData {

	private static final long serialVersionUID = 1L;

	/**
	 * An integer code; no mapping from code to period is defined here.
	 */
	private Integer limitType;
	private Long limit;
	private String startDate;
	private String endDate;
	
	/**
	 * Null, true and false are all possible, since it is a Boolean.
	 */
	private Boolean pending;
	private String   playerActionTime; 
	
	
	public Integer getLimitType() {return limitType;}
	public void setLimitType(Integer limitType) {	this.limitType = limitType;	}

	public Long getLimit() {return limit;	}
	public void setLimit(Long limit) {	this.limit = limit;	}
	
	public String getStartDate() {return startDate;	}
	public void setStartDate(String startDate) {this.startDate = startDate;}

	public String getEndDate() {return endDate;	}
	public void setEndDate(String endDate) {	this.endDate = endDate;	}

	public Boolean getPending() {return pending;	}
	public void setPending(Boolean pending) {	this.pending = pending;	}

	public String getPlayerActionTime() {return playerActionTime;	}
	public void setPlayerActionTime(String playerActionTime) {this.playerActionTime = playerActionTime;}

	@Override
	public String toString() {
		return "LoginLimitsEntityData [limitType=" + limitType + ", limit=" + limit + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", pending=" + pending + ", playerActionTime=" + playerActionTime + "]";
	}

	
	
}
