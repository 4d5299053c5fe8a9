/*
 * Adds a contribution rate and a contribution cap, both Double, to AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DragonRouletteConfig extends AbstractCasinoGameInfo{
    private Double contributionRate ;
    private Double contributionCap;

	public Double getContributionRate() {
		return contributionRate;
	}

	public void setContributionRate(Double contributionRate) {
		this.contributionRate = contributionRate;
	}

	public Double getContributionCap() {
		return contributionCap;
	}

	public void setContributionCap(Double contributionCap) {
		this.contributionCap = contributionCap;
	}

	/**
	 * Prints only the two fields declared here, so inherited state does not appear, unlike
	 * CooldownTimerInfo, which appends super.toString().
	 */
	@Override
	public String toString() {
		return "DragonRouletteConfig{" +
				"contributionRate=" + contributionRate +
				", contributionCap=" + contributionCap +
				'}';
	}
}
