/*
 * Slot engine that takes its total win from the spin info held by the mathless round processor
 * instead of from the round wins passed in, and that skips win preparation entirely.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class MathlessSlotEngine extends SlotEngine {

    @Override
    public long getTotalWin(List<RoundWin> roundWinnings) {
        MathlessSpinInfo spinInfo = ((MathlessRoundProcessor) SlotGame.roundProcessor()).getSpinInfo();
        // The roundWinnings argument is ignored. The result falls back to 0 when the spin info,
        // its won component or the total amount is null.
        return (spinInfo != null && spinInfo.getWon() != null && spinInfo.getWon().getTotalWinAmount() != null)
               ? spinInfo.getWon().getTotalWinAmount() : 0;
    }

    @Override
    protected void prepareWinnings(List<RoundWin> totalWins, double totalMoney) {
        // do nothing
    }
}
