/*
 * Joins the slot, free spins, bonus, re-spin, waves, autoplay, jackpot and FS bonus state
 * contracts and adds cancelFeatures and reset.
 */
package com.bralevo.ngm.games.common.slot.model.state;

public interface IBaseGameState extends ISlotGameState,
        IFreeSpinsState,
        IBonusState,
        IReSpinState,
        IWavesState,
        IAutoPlayState,
        IJackpotState,
        IFSBonusState {

    void cancelFeatures();

    void reset();
}
