/*
 * Data record for one roulette table's limits: a name, an alternative game limits object, and a
 * map from each roulette limit type to its minimum and maximum bet.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.Map;

public class RouletteLimits implements IData {
	private String tableLimitsName;
	private GameLimitsInfo infoAlternative;
	/**
	 * Null until setLimits is called; the map is kept by reference, and a limit type missing from
	 * it simply has no entry.
	 */
	private Map<RouletteLimitTypesEnum, LimitsData> limits;

	public String getTableLimitsName() {
		return tableLimitsName;
	}

	public void setTableLimitsName(String tableLimitsName) {
		this.tableLimitsName = tableLimitsName;
	}

	public void setInfoAlternative(GameLimitsInfo infoAlternative) {
		this.infoAlternative = infoAlternative;
	}

	public GameLimitsInfo getInfoAlternative() {
		return this.infoAlternative;
	}

	public Map<RouletteLimitTypesEnum, LimitsData> getLimits() {
		return limits;
	}

	public void setLimits(Map<RouletteLimitTypesEnum, LimitsData> limits) {
		this.limits = limits;
	}

	@Override
	public String toString() {
		return "RouletteLimits [tableLimitsName=" + tableLimitsName + ", infoAlternative=" + infoAlternative + ", limits=" + limits + "]";
	}
}
