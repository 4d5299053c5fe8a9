/*
 * A spin result that also carries the cascade's reel sets, as lists of integers per reel, next to
 * the base win and round wins held by SpinResult.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

import java.util.List;

public class CascadeSpinResult extends SpinResult {

    private List<List<Integer>> reelsSet;

    public CascadeSpinResult(SlotEngine engine, long baseWin, List<RoundWin> roundsList, List<List<Integer>> reelsSet) {
        super(engine, baseWin, roundsList);
        this.reelsSet = reelsSet;
    }

    public List<List<Integer>> getReelsSet() {
        return reelsSet;
    }

    public void setReelsSet(List<List<Integer>> reelsSet) {
        this.reelsSet = reelsSet;
    }
}
