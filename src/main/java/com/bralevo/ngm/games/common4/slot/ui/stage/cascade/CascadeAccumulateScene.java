/*
 * Cascade scene that keeps winning symbols in place: each wave blows up the paying slots outside
 * the current win, and it continues only while the winning set outgrows prevSlots, the paying
 * slots recorded before the last refill.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CascadeAccumulateScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    protected List<Slot> prevSlots = new ArrayList<>();

    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        prevSlots.clear();
    }

    @Override
    protected void processNextWave(List<RoundWin> wins) {
        Collection<Slot> winningSlots = getWinningSlots(wins);
        // prevSlots is empty on the first wave, so any win continues the cascade; once the winners
        // no longer outnumber it, the round goes to the final wave.
        if (winningSlots.size() > prevSlots.size()) {
            List<Slot> currentSlots = getCurrentSlots();
            currentSlots.removeAll(winningSlots);
            winningSlots.removeAll(prevSlots);

            blowUp(currentSlots, winningSlots);
        } else {
            super.processNextWave(wins);
        }
    }

    protected void blowUp(Collection<Slot> slots, Collection<Slot> winningSlots) {
        blowUp(slots);
    }

    @Override
    protected void nextWave() {
        // Syncs the engine display first so that getCurrentSlots reads the payout ids of the
        // symbols now shown.
        updateDisplay();
        prevSlots = getCurrentSlots();
        super.nextWave();
    }

    protected List<Slot> getCurrentSlots() {
        List<Slot> slots = new ArrayList<>();
        for (Slot slot : slotEngine.getDisplay().getSlots()) {
            if (slotEngine.getDisplay().getSymbolPayoutId(slot) != -1) {
                slots.add(slot);
            }
        }
        return slots;
    }
}
