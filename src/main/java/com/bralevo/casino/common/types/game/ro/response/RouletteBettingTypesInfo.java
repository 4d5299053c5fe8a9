/*
 * Roulette response holding three lists of longs: limit types, limit minimums and limit maximums.
 * If a field is null, its getter creates an empty ArrayList, stores it and returns it, so callers
 * can add to the returned list and the additions stay in this object. Setters replace the list
 * reference.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class RouletteBettingTypesInfo extends AbstractCasinoGameInfo {

	private List<Long> limitType;
	private List<Long> limitMin;
	private List<Long> limitMax;

	public List<Long> getLimitType() {
		if (limitType == null) {
			limitType = new ArrayList<Long>();
		}
		return limitType;
	}

	public void setLimitType(List<Long> limitType) {
		this.limitType = limitType;
	}

	public List<Long> getLimitMin() {
		if (limitMin == null) {
			limitMin = new ArrayList<Long>();
		}
		return limitMin;
	}

	public void setLimitMin(List<Long> limitMin) {
		this.limitMin = limitMin;
	}

	public List<Long> getLimitMax() {
		if (limitMax == null) {
			limitMax = new ArrayList<Long>();
		}
		return limitMax;
	}

	public void setLimitMax(List<Long> limitMax) {
		this.limitMax = limitMax;
	}

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so printing never creates the
		// lists and shows null for any list that was never touched.
		return "RouletteBettingTypesInfo {limitType=" + limitType + ", limitMin=" + limitMin + ", limitMax=" + limitMax + ", " + super.toString() + "}";
	}

}
