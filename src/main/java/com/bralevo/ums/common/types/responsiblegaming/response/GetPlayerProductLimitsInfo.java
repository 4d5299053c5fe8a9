/*
 * Response that splits a player's product limits into two lists, the limits now in force and the
 * limits waiting to apply, on top of inherited correlation data. Both lists are held by reference
 * exactly as set and stay null until assigned. Writers fill them independently, so a limit can
 * appear in either list, both or neither, depending on the caller.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.PlayerProductLimit;

import java.util.List;

public class GetPlayerProductLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The limits currently applied; kept apart from waitingLimits so readers can tell active
	 * values from queued ones.
	 */
	private List<PlayerProductLimit> currentLimits;
	private List<PlayerProductLimit> waitingLimits;

	public List<PlayerProductLimit> getCurrentLimits() {
		return currentLimits;
	}
	public void setCurrentLimits(List<PlayerProductLimit> currentLimits) {
		this.currentLimits = currentLimits;
	}
	public List<PlayerProductLimit> getWaitingLimits() {
		return waitingLimits;
	}
	public void setWaitingLimits(List<PlayerProductLimit> waitingLimits) {
		this.waitingLimits = waitingLimits;
	}

	@Override
	public String toString() {
		// Prints both lists in declaration order, then the inherited text in brackets, for example
		// currentLimits=[], waitingLimits=null, [S]].
		return "GetPlayerProductLimitsInfo [currentLimits=" + currentLimits + ", waitingLimits=" + waitingLimits + ", ["
				+ super.toString() + "]" +
				']';
	}
	
}
