/*
 * Response that lists the remaining limit values for a player, on top of inherited correlation
 * data. The list is stored as given and is null until set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitValue;

import java.util.List;

public class GetRemainingLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds whatever list the setter received, so changes a caller makes to that list afterwards
	 * show up here.
	 */
	private List<LimitValue> limitValues;

	public List<LimitValue> getLimitValues() {
		return limitValues;
	}

	public void setLimitValues(List<LimitValue> limitValues) {
		this.limitValues = limitValues;
	}

	@Override
	public String toString() {
		// Example: with limitValues=[] and inherited text S, this gives GetRemainingLimitsInfo
		// [limitValues=[], [S]].
		return "GetRemainingLimitsInfo [limitValues=" + limitValues + ", ["
				+ super.toString() + "]" +
				']';
	}

}
