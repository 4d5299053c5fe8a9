/*
 * Game response holding lists of jackpot updates keyed by name, starting from an empty HashMap so
 * addUpdate works without setting the map first.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JackpotUpdateInfo extends AbstractCasinoGameInfo {
	private Map<String, List<JackpotUpdates>> jackpotUpdates = new HashMap<String, List<JackpotUpdates>>();
	
	public Map<String, List<JackpotUpdates>> getJackpotUpdates() {
		return jackpotUpdates;
	}

	public void setJackpotUpdates(Map<String, List<JackpotUpdates>> jackpotUpdates) {
		this.jackpotUpdates = jackpotUpdates;
	}

	
	/**
	 * Replaces any list already stored under the same name; after setJackpotUpdates(null) this
	 * call throws NullPointerException.
	 */
	public void addUpdate(String currencyName, List<JackpotUpdates> value) {
		this.jackpotUpdates.put(currencyName, value);
	}

	@Override
	public String toString() {
		return "JackpotUpdateInfo [jackpotUpdates=" + jackpotUpdates + ", " + super.toString() + "]";
	}
	
	

}
