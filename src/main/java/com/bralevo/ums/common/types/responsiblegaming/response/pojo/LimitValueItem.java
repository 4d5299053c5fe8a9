/*
 * Describes one limit entry: configured and remaining limits, a mandatory flag, group code and
 * name, client type, and end and reset dates. All values are text except the flag. Nothing is
 * parsed or compared, and every field is null until its setter runs.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

public class LimitValueItem implements IData {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, so any comparison with remainingLimit needs parsing outside this class.
	 */
	private String configuredLimit;
	
	private String remainingLimit;
	
	/**
	 * As a boxed Boolean it has three states: true, false, or null when never set; unboxing a null
	 * into a boolean throws NullPointerException.
	 */
	private Boolean mandatory;
	
	private String groupCode;
	
	private String groupName;
	
	private String clientType;
	private String endDate;
	private String resetDate;
	
	public LimitValueItem() {
		
	}
	
	
	public String getConfiguredLimit() {
		return configuredLimit;
	}

	public void setConfiguredLimit(String configuredLimit) {
		this.configuredLimit = configuredLimit;
	}

	public String getRemainingLimit() {
		return remainingLimit;
	}

	public void setRemainingLimit(String remainingLimit) {
		this.remainingLimit = remainingLimit;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getResetDate() {
		return resetDate;
	}

	public void setResetDate(String resetDate) {
		this.resetDate = resetDate;
	}

	@Override
	public String toString() {
		return "LimitValueItem [configuredLimit=" + configuredLimit + ", remainingLimit=" + remainingLimit
				+ ", mandatory=" + mandatory + ", groupCode=" + groupCode + ", groupName=" + groupName + ", clientType="
				+ clientType + ", endDate=" + endDate + ", resetDate=" + resetDate + "]";
	}
}
