/*
 * Game-state contract for re-spins: whether one is active, about to start or the last, its mode,
 * and starting, recording wins and stopping.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IReSpinState extends IGameState {

	boolean isReSpin();

	boolean isBeforeReSpin();

	boolean isLastReSpin();

	ReSpinMode getReSpinMode();

	void startReSpin();

	void reSpinWins(ReSpinMode mode);

	void stopReSpin();

}
