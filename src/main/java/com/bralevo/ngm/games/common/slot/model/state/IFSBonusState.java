/*
 * FS bonus lifecycle: start and stop the mode, fetch it, and check whether it is active or on its
 * last spin.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IFSBonusState extends IGameState {

    boolean isFSBonus();

    boolean isLastFSBonus();

    void startFSBonus(FSBonusMode fsBonusMode);
    FSBonusMode getFSBonusMode();

    void stopFSBonus();
}
