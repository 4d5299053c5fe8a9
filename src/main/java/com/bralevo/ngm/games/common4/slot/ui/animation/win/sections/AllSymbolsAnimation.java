/*
 * Plays the win animations of every winning symbol at once and hands control to the next section
 * straight away, so these animations keep running alongside later sections. isActive requires the
 * animate-all-symbols config flag, at least one win animation, and non-turbo play. startAnimation
 * starts the animations and hides the static reel symbols they cover. finishAnimation undoes this:
 * it stops the animations and shows those slots again.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

import java.util.List;

public class AllSymbolsAnimation extends WinAnimationSection {

    protected List<Slot> hidden;

    public AllSymbolsAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()
                && winData.getWinAnimations().size() > 0
                && !winData.isTurbo();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // The slots to hide are worked out at start, but they are only hidden in the animations'
        // onStart, so the reels keep their static symbols until the animated ones appear.
        hidden = winData.getHiddenSlots(winData.getWinAnimations());
        SymbolAnimator.startAnimations(
            winData.getWinAnimations().values(),
            new AnimationHandler() {
                @Override
                public void onStart() {
                    if ( hidden != null ) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            }
        );
        // runNext is called without waiting, so this section stays animated until something calls
        // finishAnimation.
        runNext();
    }

    @Override
    protected void finishAnimation() {
        SymbolAnimator.stopAnimations(winData.getWinAnimations().values());
        if ( hidden != null ) {
            winData.getUI().getReelsController().showSymbols(hidden);
            // Resetting to null stops a second finishAnimation call from showing the same slots
            // again.
            hidden = null;
        }
        super.finishAnimation();
    }
}
