package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

import java.util.List;

/**
 * Main scene which displays BlowUp animation even if no win will be in next wave. In this scene all features on reels
 * will be removed or replaced on next reevaluation if they didn't win in subwins calculated during cascade scene. For
 * that reason after whole super round game will show just one summary win and after summary win all features from
 * previous subwins will be actually provided and played
 */
public class CascadeExcludeScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    /**
     * Win summed over the cascade waves of one deferred round; cleared when the next deferred
     * round starts.
     */
    protected long totalWin;

    /**
     * For this mode display state should be reset.
     */
    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        totalWin = 0;
    }

    @Override
    protected void processNextWave(List<RoundWin> wins) {
        // Any win blows up its slots and starts another wave, so the round only ends on a wave
        // with no win.
        if (!wins.isEmpty()) {
            totalWin += ((CascadeRoundProcessor)roundProcessor).getTotalWin(wins);
            blowUp(getWinningSlots(wins));
        } else {
            super.processNextWave(wins);
        }
    }

    @Override
    protected void processFinalWave() {
        // The collected cascade win is passed through the win processor once, then added on top of
        // the spin's existing total.
        totalWin = SlotGame.winProcessor().addWin(totalWin);
        ((SpinResult)spinResult).setTotalWin(spinResult.getTotalWin() + totalWin);
        super.processFinalWave();
    }
}
