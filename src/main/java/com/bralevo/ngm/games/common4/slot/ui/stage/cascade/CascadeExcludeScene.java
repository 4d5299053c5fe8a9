/*
 * Cascade scene that blows up every winning slot wave after wave, summing each wave's win in
 * totalWin, which is reset at the start of each deferred round.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class CascadeExcludeScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    protected long totalWin;

    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        totalWin = 0;
    }

    @Override
    protected void processNextWave(List<RoundWin> wins) {
        if (!wins.isEmpty()) {
            totalWin += slotEngine.getTotalWin(wins);
            blowUp(getWinningSlots(wins));
        } else {
            super.processNextWave(wins);
        }
    }

    @Override
    protected void processFinalWave() {
        // The summed cascade wins pass through the win processor once and are added onto the spin
        // result's total before the base final wave credits the balance.
        totalWin = SlotGame.winProcessor().addWin(totalWin);
        ((SpinResult) spinResult).setTotalWin(spinResult.getTotalWin() + totalWin);
        super.processFinalWave();
    }

}
