/*
 * Pays scatter symbols anywhere on the display. The inherited calculate collects the slots holding
 * the configured scatter id, and a win is made only when the scatter paytable has a payout for
 * that exact count.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

/**
 * Base scatters calculator. Calculates scatters wins.
 */
public class ScatterWinCalculator extends DisplayWinCalculator {

    public ScatterWinCalculator(float priority, boolean checkOriginalSymbols) {
        // The required count of 0 has no effect because isSymbolsWon is overridden below.
        super(priority, checkOriginalSymbols, SlotGame.config().getScatterSymbolId(), 0);
    }

    public ScatterWinCalculator(float priority) {
        this(priority, SlotGame.config().isCheckOriginalSymbols());
    }

    @Override
    protected boolean isSymbolsWon(int count) {
        // If the table lists 3, 4 and 5, a count of 2 or 6 gives no win.
        return SlotGame.config().getScatterPaytable().getPayout(Integer.valueOf(count)) != null;
    }

    @Override
    protected RoundWin createRoundWin(List<Slot> slots) {
        // Looks up the same count that isSymbolsWon accepted, so the payout is present.
        return new RoundWin(RoundWin.Type.SCATTER, 0, slots,
            SlotGame.config().getScatterPaytable().getPayout(Integer.valueOf(slots.size())), 0, isAnimated(), isFramed());
    }

}
