/*
 * Response info, not derived from the casino game info base, that maps a jackpot code to one
 * redesigned jackpot record in an initially empty HashMap.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.HashMap;
import java.util.Map;

public class JackpotUpdateRedesignInfo implements IInfo {
	private Map<String, JackpotUpdatesRedesign> jackpotUpdates = new HashMap<String, JackpotUpdatesRedesign>();
	
	public Map<String, JackpotUpdatesRedesign> getJackpotUpdates() {
		return jackpotUpdates;
	}

	public void setJackpotUpdates(Map<String, JackpotUpdatesRedesign> jackpotUpdates) {
		this.jackpotUpdates = jackpotUpdates;
	}

	/**
	 * A second record for the same code overwrites the first, since the map holds one value per
	 * key.
	 */
	public void addUpdate(String jackpotCode, JackpotUpdatesRedesign value) {
		this.jackpotUpdates.put(jackpotCode, value);
	}

	@Override
	public String toString() {
		return "JackpotUpdateInfo [jackpotUpdates=" + jackpotUpdates + "]";
	}
}
