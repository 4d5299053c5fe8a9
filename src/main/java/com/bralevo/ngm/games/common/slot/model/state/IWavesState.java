/*
 * Game-state contract for waves: whether they are active, about to start or on the last wave, plus
 * the current waves mode.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IWavesState extends IGameState {

	boolean isWaves();

	boolean isBeforeWaves();

	boolean isLastWave();

	WavesMode getWavesMode();

}
