/*
 * Mode-aware slot game-state contract covering feature and round progress queries, an update step
 * and processing of a round's total win.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IModeGameState;

public interface ISlotGameState extends IModeGameState {

	boolean isFeatureFinished();

	boolean isBeforeFeature();

	boolean isAnyFeature();

	void update();

	boolean isRoundFinished();

	void processWin(long totalWin);

}
