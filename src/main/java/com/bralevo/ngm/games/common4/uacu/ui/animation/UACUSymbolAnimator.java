/*
 * Adds quick-stop animations to the slot symbol animator. For a stopped reel, it walks the reel's
 * slots from the anticipation model and plays the "quick_stop" animation of each symbol whose
 * feature is still possible. When the original symbol differs, that symbol is animated too. When
 * configured, it also stops running animations of symbols whose feature can no longer happen on
 * that reel.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class UACUSymbolAnimator extends SymbolAnimator {

    /**
     * Key looked up in a symbol's SymbolAnimations to find the quick-stop animation entry.
     */
    public static final String QUICK_STOP_ANIMATION_KEY = "quick_stop";

    public UACUSymbolAnimator(IBaseMainView view) {
        super(view);
    }

    public void animateSymbolsOnQuickStop(int reelIndex) {
        for (Slot slot : SlotGame.anticipation().getReelSlots(reelIndex)) {
            // Slots whose feature is no longer possible get no quick-stop animation.
            if (SlotGame.anticipation().isFeaturePossible(slot)) {
                animateSymbolsOnQuickStop(slot);
            }
            // This check runs once for each slot of the reel, using that slot's reel index, and
            // stops every running animation whose UI id the anticipation reports as impossible
            // there.
            if (config.getAnimationsConfig().isInterruptOnFeatureMiss()) {
                for (Integer uiId : symbolAnimations.keySet()) {
                    if (!SlotGame.anticipation().isFeaturePossible(uiId, SlotGame.anticipation().getReelIndex(slot))) {
                        stop(uiId);
                    }
                }
            }
        }
    }

    protected void animateSymbolsOnQuickStop(Slot slot) {
        animateSymbolsOnQuickStop(slot, false);
        // If original symbols are checked and the slot has one, the original symbol gets its own
        // quick-stop animation after the displayed one.
        if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(slot)) {
            animateSymbolsOnQuickStop(slot, true);
        }
    }

    protected void animateSymbolsOnQuickStop(Slot slot, boolean original) {
        // The original flag switches both ids to the slot's original symbol, so the matching
        // animation set and payout are used.
        int uiId = original ? display.getOriginalSymbolUIId(slot) : display.getSymbolUIId(slot);
        int payoutId = original ? display.getOriginalSymbolPayoutId(slot) : display.getSymbolPayoutId(slot);
        SymbolAnimations symbolAnimations = config.getSymbolAnimations().get(uiId);
        if (symbolAnimations != null) {
            SymbolAnimations.Entry animationEntry = symbolAnimations.get(QUICK_STOP_ANIMATION_KEY);
            // Symbols with no animation set, no quick_stop entry or an entry without an id are
            // skipped silently.
            if (animationEntry != null && animationEntry.getId() != null) {
                animateSymbolStop(uiId, payoutId, slot, animationEntry);
            }
        }
    }

}
