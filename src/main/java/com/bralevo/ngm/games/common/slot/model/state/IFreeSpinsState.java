/*
 * Free spins lifecycle: register a won mode with freeSpinWins, activate it with startFreeSpins,
 * query the pending, retrigger, active and last-spin states, then stop it.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IFreeSpinsState extends IGameState {

    boolean isBeforeFreeSpins();
    boolean isBeforeMoreFreeSpins();

    boolean isFreeSpins();
    boolean isLastFreeSpin();

    void freeSpinWins(FreeSpinsMode freeSpinsMode);
    void startFreeSpins();

    void stopFreeSpins();
    FreeSpinsMode getFreeSpinsMode();
}
