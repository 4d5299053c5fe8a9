/*
 * Game-state contract to query a jackpot, record its wins and stop it.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IJackpotState extends IGameState {

	boolean isJackpot();

	void jackpotWins();

	void stopJackpot();

}
