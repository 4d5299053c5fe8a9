/*
 * Login info that adds per-bet-type limits keyed by BetTypeEnum.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.Map;

public class BaccaratGameLoginInfo extends GameLoginInfo {
	private Map<BetTypeEnum, LimitsData> limits;

	public Map<BetTypeEnum, LimitsData> getLimits() {
		return limits;
	}

	public void setLimits(Map<BetTypeEnum, LimitsData> limits) {
		this.limits = limits;
	}

	@Override
	public String toString() {
		// Unlike its sibling classes, this omits super.toString(), so inherited fields do not
		// appear.
		return "BaccaratGameLoginInfo [limits=" + limits + "]";
	}
}
