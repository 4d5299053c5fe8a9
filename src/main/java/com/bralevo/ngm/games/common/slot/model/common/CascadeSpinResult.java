/*
 * A SpinResult for cascading play that also carries a reels set, a list of integer lists. The
 * reels set is stored as passed, without copying, and can be replaced through its setter.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

import java.util.List;

public class CascadeSpinResult extends SpinResult {

    private List<List<Integer>> reelsSet;

    public CascadeSpinResult(SlotEngine slotEngine, long totalWin, List<RoundWin> roundWins, List<List<Integer>> reelsSet) {
        super(slotEngine, totalWin, roundWins);
        this.reelsSet = reelsSet;
    }

    public List<List<Integer>> getReelsSet() {
        return reelsSet;
    }

    public void setReelsSet(List<List<Integer>> reelsSet) {
        this.reelsSet = reelsSet;
    }
}
