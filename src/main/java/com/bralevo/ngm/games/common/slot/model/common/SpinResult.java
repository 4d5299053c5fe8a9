/*
 * Result of one spin. The total win and a copy of the round wins are stored here, while bet,
 * display and reel stops are read from the engine on each call, so they reflect the engine's
 * current state. The win range is requested from the engine once and cached until the total win
 * changes.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

import java.util.ArrayList;
import java.util.List;

public class SpinResult implements ISpinResult {

    /**
     * Boxed so that null marks a range not yet computed.
     */
    private Integer winRange;
    private List<RoundWin> roundWins;
    private SlotEngine slotEngine;
    private long totalWin;

    /**
     * Leaves the engine null, so bet, display, reel-stop and win-range calls on such a result
     * throw NullPointerException.
     */
    public SpinResult() {
        roundWins = new ArrayList<>();
    }

    public SpinResult(SlotEngine slotEngine, long totalWin, List<RoundWin> roundWins) {
        this.slotEngine = slotEngine;
        this.totalWin = totalWin;
        this.roundWins = new ArrayList<>(roundWins);
    }

    public IBet getBet() {
        return slotEngine.getBet();
    }

    public List<Integer> getReelStops() {
        return getDisplay().getReelStops();
    }

    public IDisplay getDisplay() {
        return slotEngine.getDisplay();
    }

    public List<RoundWin> getRoundWins() {
        return roundWins;
    }

    public long getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(long totalWin) {
        // Only a real change drops the cached range; setting the same total keeps it.
        if (this.totalWin != totalWin) {
            this.totalWin = totalWin;
            winRange = null;
        }
    }

    public int getWinRange() {
        if (winRange == null) {
            winRange = slotEngine.getWinRange(getTotalWin());
        }
        return winRange;
    }

}
