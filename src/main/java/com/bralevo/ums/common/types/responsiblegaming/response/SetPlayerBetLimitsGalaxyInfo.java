/*
 * Response holding a list of limit-change records and an action string on top of inherited
 * correlation data. The setter stores the list reference and the getter returns it, so callers
 * share one list; toString includes the base-class text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class SetPlayerBetLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {
	private List<PlayerRgLimitChangeData> limits;
	private String action;

	public List<PlayerRgLimitChangeData> getLimits() {
		return limits;
	}

	public void setLimits(List<PlayerRgLimitChangeData> limits) {
		this.limits = limits;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "SetPlayerBetLimitsGalaxyInfo [limits=" + limits + ", action=" + action + ", [" + super.toString() + "]" + "]";
	}

}
