/*
 * Always-active section that removes the reel overlay color applied by SpartaShowOverlayAnimation
 * and then continues at once. The overlay is removed both on a normal finish and on stop, so a
 * chain that is cut short also leaves the reels untinted.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public class SpartaHideOverlayAnimation extends WinAnimationSection {

    public SpartaHideOverlayAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        finishAnimation();
        runNext();
    }

    @Override
    protected void finishAnimation() {
        // Resets only when an overlay color is configured, the same condition under which the show
        // section set it.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }

    @Override
    public void stop() {
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.stop();
    }

    /**
     * Active even for zero wins, so the overlay reset runs for every pass of the chain.
     */
    @Override
    public boolean isActive() {
        return true;
    }
}
