/*
 * Plays a set of per-slot symbol animations at once, hiding the reel symbols they cover while they
 * play and showing them again afterwards. Subclasses choose the animation map and an optional
 * sound. The section finishes and runs the next one by itself when the animations end.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public class CascadeSymbolsWinAnimation extends WinAnimationSection {

    /**
     * The slots hidden for the current run, or null. finishAnimation resets it to null, so a
     * second finish does not show the symbols twice.
     */
    protected List<Slot> hidden;

    public CascadeSymbolsWinAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Reports inactive when there is nothing to animate.
        return !getAnimations().isEmpty();
    }

    protected Map<Slot, ? extends Widget> getAnimations() {
        return winData.getWinAnimations();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        hidden = winData.getHiddenSlots(getAnimations());
        SymbolAnimator.startAnimations(getAnimations().values(), new AnimationHandler() {
            @Override
            public void onStart() {
                if (hidden != null) {
                    winData.getUI().getReelsController().hideSymbols(hidden);
                }
            }

            @Override
            public void onEnd() {
                // If the section has already been stopped, animated is false, so the end callback
                // neither finishes again nor runs the next section.
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        });
        Sound sound = getSound();
        if (sound != null) {
            sound.play();
        }
    }

    @Override
    protected void finishAnimation() {
        SymbolAnimator.stopAnimations(getAnimations().values());
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }
        super.finishAnimation();
    }

    /**
     * The default is no sound; the explosion subclass overrides this.
     */
    protected Sound getSound() {
        return null;
    }
}
