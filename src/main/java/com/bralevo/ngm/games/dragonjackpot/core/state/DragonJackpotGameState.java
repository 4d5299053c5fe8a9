/*
 * Extends the slot game state with two jackpot fields: data kept from a broken game, and the
 * winning value for each jackpot type.
 */
package com.bralevo.ngm.games.dragonjackpot.core.state;

import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.ngm.games.common.slot.model.state.GameState;
import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;

import java.util.HashMap;
import java.util.Map;

public class DragonJackpotGameState extends GameState {
	
	private DragonJackpotData jackpotBrokenGameData;
	/**
	 * Starts as an empty map rather than null, so callers can read it before any setter runs; the
	 * getter returns this same map.
	 */
	private Map<DragonJackpotType, Long> jackpotWinningValues = new HashMap<>();
	
	public DragonJackpotData getJackpotBrokenGameData() {
		return jackpotBrokenGameData;
	}

	public void setJackpotBrokenGameData(DragonJackpotData jackpotBrokenGameData) {
		this.jackpotBrokenGameData = jackpotBrokenGameData;
	}

	public Map<DragonJackpotType, Long> getJackpotWinningValues() {
		return jackpotWinningValues;
	}

	public void setJackpotWinningValues(Map<DragonJackpotType, Long> jackpotWinningValues) {
		this.jackpotWinningValues = jackpotWinningValues;
	}
}
