/*
 * Gates the waves feature on the free-spin state and reacts only when earlier win updates exist.
 * isEnabled requires the base check, plus either support for free games or no active free spins
 * mode. calculate returns null in every case.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class WavesCalculator extends DisplayFeatureCalculator {

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (((WavesFeature) feature).isSupportedInFG() || (SlotGame.state().getFreeSpinsMode() == null || !SlotGame.state().getFreeSpinsMode().isActive()));
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> winUpdates) {
        if (!winUpdates.isEmpty()) {
            // The result is discarded; an empty update list skips the call.
            createRoundWin(null);
        }
        return null;
    }

}
