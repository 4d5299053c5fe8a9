/*
 * Holds the reality-check settings of a configuration item: available periods, an enable flag, a
 * nullable mandatory flag and a default period. Unlike the other configuration items here, its
 * toString also appends whatever the superclass's toString returns.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class RealityCheckConfigurationItemData extends ConfigurationItemData implements IData  {

	private static final long serialVersionUID = 1L;
	
	private List<Long> availablePeriods;
	
	private boolean	   realityCheckEnabled;	
		
	/**
	 * A boxed Boolean named with an is prefix, so its accessors are getIsMandatory and
	 * setIsMandatory; null means not set.
	 */
	private Boolean	   isMandatory;

	/**
	 * Nothing checks that this value appears in availablePeriods.
	 */
	private Long	   defaultPeriod;

	public List<Long> getAvailablePeriods() { return availablePeriods; }
	public void setAvailablePeriods(List<Long> availablePeriods) { this.availablePeriods = availablePeriods; }

	public boolean isRealityCheckEnabled() { return realityCheckEnabled; }
	public void setRealityCheckEnabled(boolean realityCheckEnabled) { this.realityCheckEnabled = realityCheckEnabled; }

	public Boolean getIsMandatory() { return isMandatory; }
	public void setIsMandatory(Boolean isMandatory) { this.isMandatory = isMandatory; }

	public Long getDefaultPeriod() { return defaultPeriod; }
	public void setDefaultPeriod(Long defaultPeriod) { this.defaultPeriod = defaultPeriod; }

	@Override
	public String toString() {
		return "RealityCheckConfigurationItemData [availablePeriods=" + availablePeriods + ", realityCheckEnabled = " + realityCheckEnabled + 
		 ", isMandatory = " + isMandatory + ", defaultPeriod = " + defaultPeriod +
				", super = " + super.toString() + "]";
	}

	
	
	

}
