/*
 * Holds the product-limit settings of a configuration item: available periods as integers, enable,
 * no-limit and mandatory flags, a pending period and a list of LimitGroupData groups. All values
 * are stored and returned as given. Lists are shared by reference, and the flags read false until
 * set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class ProductLimitConfigurationItemData extends ConfigurationItemData implements IData  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer elements here, where the other configuration items in this package use Long.
	 */
	private List<Integer>  availablePeriods;
	private boolean		limitEnabled;
	private boolean 	noLimitsAllowed;
	private boolean 	mandatory;
	
	/**
	 * Boxed, so null marks an unset pending period; its unit is not defined here.
	 */
	private Integer		pendingPeriod;
	private List<LimitGroupData> availableGroups;
	
	
	public ProductLimitConfigurationItemData() {
		
	}

	public List<Integer> getAvailablePeriods() {
		return availablePeriods;
	}

	public void setAvailablePeriods(List<Integer> availablePeriods) {
		this.availablePeriods = availablePeriods;
	}

	public boolean isLimitEnabled() {
		return limitEnabled;
	}

	public void setLimitEnabled(boolean limitEnabled) {
		this.limitEnabled = limitEnabled;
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

	
	public Integer getPendingPeriod() {
		return pendingPeriod;
	}

	public void setPendingPeriod(Integer pendingPeriod) {
		this.pendingPeriod = pendingPeriod;
	}
	
	

	public List<LimitGroupData> getAvailableGroups() {
		return availableGroups;
	}

	public void setAvailableGroups(List<LimitGroupData> availableGroups) {
		this.availableGroups = availableGroups;
	}

	/**
	 * Groups print through LimitGroupData's own toString; superclass state is not included.
	 */
	@Override
	public String toString() {
		return "ProductLimitConfigurationItemData [availablePeriods=" + availablePeriods + ", limitEnabled="
				+ limitEnabled + ", noLimitsAllowed=" + noLimitsAllowed + ", mandatory=" + mandatory
				+ ", pendingPeriod=" + pendingPeriod + ", availableGroups=" + availableGroups + "]";
	}

	
	

	

	
	
	
	
}
