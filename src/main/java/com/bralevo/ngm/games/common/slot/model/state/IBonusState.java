/*
 * Bonus lifecycle: report a won but unstarted bonus or an active one, register a won bonus, fetch
 * it, start it and stop it.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IBonusState extends IGameState {

    boolean isBeforeBonus();

    boolean isBonus();

    void bonusWins(BonusMode bonusMode);
    BonusMode getBonusMode();

    void startBonus();
    void stopBonus();
}
