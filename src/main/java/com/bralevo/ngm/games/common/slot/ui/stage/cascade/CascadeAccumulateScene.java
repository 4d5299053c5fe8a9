package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main scene which displays BlowUp animation when each next wave win includes more slots then game provided. In this
 * scene each feature or special symbols will be kept on reel if they will win in next waves
 */
public class CascadeAccumulateScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    /**
     * Slots that held a symbol after the previous wave settled; replaced in nextWave, emptied when
     * a deferred round starts.
     */
    protected List<Slot> prevSlots = new ArrayList<>();

    /**
     * For this mode display state should be reset.
     */
    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        prevSlots.clear();
    }

    @Override
    protected void processNextWave(List<RoundWin> wins) {
        List<Slot> winningSlots = getWinningSlots(wins);
        // A wave only blows up when it wins on more slots than the previous wave left filled;
        // otherwise the round goes to its final wave.
        if (winningSlots.size() > prevSlots.size()){
            List<Slot> currentSlots = getCurrentSlots();
            // Slots that stay on the reels are the filled ones that did not win.
            currentSlots.removeAll(winningSlots);
            // Keeps only winning slots that were not already filled after the previous wave.
            winningSlots.removeAll(prevSlots);
            blowUp(currentSlots, winningSlots);
        } else {
            super.processNextWave(wins);
        }
    }

    /**
     * Hook for subclasses that need the split between kept and newly winning slots; by default
     * only the kept slots are passed on.
     */
    protected void blowUp(List<Slot> currentSlots, List<Slot> winningSlots){
        blowUp(currentSlots);
    }

    @Override
    protected void nextWave(){
        // The display must match the reels before prevSlots is read from it.
        updateDisplay();
        prevSlots = getCurrentSlots();
        super.nextWave();
    }

    protected List<Slot> getCurrentSlots(){
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < slotEngine.getDisplay().getWidth(); i++) {
            for (int j = 0; j < slotEngine.getDisplay().getHeight(i); j++) {
                // A payout id of -1 marks an empty cell, so it is not counted as a filled slot.
                if (slotEngine.getDisplay().getSymbolPayoutId(i, j) != -1){
                    slots.add(new Slot(i, j));
                }
            }
        }
        return slots;
    }
}
