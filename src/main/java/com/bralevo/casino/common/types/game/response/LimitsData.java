/*
 * Data record of a minimum and maximum bet, used as the value type in the roulette limits map.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class LimitsData implements IData {

	private Long minBet;
	private Long maxBet;

	public LimitsData() {
	}

	/**
	 * Stores both bounds as given; nothing checks that minBet is at most maxBet, and either may be
	 * null.
	 */
	public LimitsData(Long minBet, Long maxBet) {
		this.minBet = minBet;
		this.maxBet = maxBet;
	}

	public Long getMinBet() {
		return minBet;
	}

	public void setMinBet(Long minBet) {
		this.minBet = minBet;
	}

	public Long getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(Long maxBet) {
		this.maxBet = maxBet;
	}

	@Override
	public String toString() {
		return "LimitsData [minBet=" + minBet + ", maxBet=" + maxBet + "]";
	}

}
