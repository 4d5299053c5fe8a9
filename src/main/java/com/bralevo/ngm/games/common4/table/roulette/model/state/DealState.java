/*
 * Names the three phases of a roulette round, with one identity check per phase for callers.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.state;

public enum DealState {

	PLACING_BETS,
	DEALING,
	AFTER_ROUND;
	
	public boolean isPlacingBets() {
		return this == PLACING_BETS;
	}

	public boolean isDealing() {
		return this == DEALING;
	}

	public boolean isAfterRound() {
		return this == AFTER_ROUND;
	}
}
