/*
 * Response that reports whether a player's reality check is on and the length of its period, plus
 * inherited correlation data. Both values are boxed, so each can be null when the sender left it
 * unset.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPlayerRealityCheckSettingsInfo extends AbstractCorrelationIdInfo implements IInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * A Boolean rather than a boolean, so null (unknown) is a third state distinct from false.
	 */
	private Boolean isEnabled;
	/**
	 * Period length as a Long; the unit is not fixed by this class, and null means no value was
	 * supplied.
	 */
	private Long timePeriod;
    
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public Long getTimePeriod() {
		return timePeriod;
	}
	
	public void setTimePeriod(Long timePeriod) {
		this.timePeriod = timePeriod;
	}

	@Override
	public String toString() {
		// Reads both values through the getters, so a subclass that overrides them changes the
		// printed text too.
		return "GetPlayerRealityCheckSettingsInfo [isEnabled=" + this.getIsEnabled() + ", timePeriod=" + this.getTimePeriod() + ", ["
				+ super.toString() + "]" +
				']';
	}
	
}
