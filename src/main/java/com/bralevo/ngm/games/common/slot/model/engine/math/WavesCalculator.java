/*
 * Produces no wins; both calculate overloads return null. It uses the wins from earlier
 * calculators to drive waves mode.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

/**
 * Waves calculator
 */
public class WavesCalculator extends AbstractWinCalculator {

    public WavesCalculator() {
    }

    public WavesCalculator(float priority) {
        super(priority);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> wins) {
        // Proceeds when waves are allowed in free games or the round is not a free spin.
        if (SlotGame.config().isWavesInFGSupported() || !SlotGame.state().isFreeSpins()) {
            // No wins cancels any active waves mode; the wins list must be non-null.
            if (wins.isEmpty()) {
                WavesMode wavesMode = SlotGame.state().getWavesMode();
                if (wavesMode != null) {
                    wavesMode.cancel();
                }
            }
            else if (!SlotGame.state().isWaves()) {
                // Any win starts a respin with a fresh waves mode unless waves are already
                // running.
                SlotGame.state().reSpinWins(getWavesMode());
            }
        }
        return null;
    }   
    
    /**
     * Override point for supplying a different waves mode.
     */
    protected WavesMode getWavesMode() {
        return new WavesMode();
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        return null;
    }
    
}
