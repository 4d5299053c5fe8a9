/*
 * Roulette response returning stored client data: a statistics string and a list of favorite bet
 * strings. The favorites getter creates an empty ArrayList when the field is null, so callers can
 * append without a null check; statistics stays null until it is set. toString reads the fields
 * directly and appends the base output.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class RouletteReadClientParamInfo extends AbstractCasinoGameInfo {

	private String statistics;
	private List<String> favoriteBets;

	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	public List<String> getFavoriteBets() {
		if (favoriteBets == null) {
			favoriteBets = new ArrayList<String>();
		}
		return favoriteBets;
	}

	public void setFavoriteBets(List<String> favoriteBets) {
		this.favoriteBets = favoriteBets;
	}

	@Override
	public String toString() {
		return "RouletteReadClientParamInfo {statistics=" + statistics + ", favoriteBets=" + favoriteBets + ", " + super.toString() + "}";
	}

}
