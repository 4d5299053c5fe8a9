/*
 * Hands the end of autoplay to the scene animator once the base start has run; the section is
 * active only after autoplay has finished and when no feature is about to start.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public class FinishAutoplay extends WinAnimationSection {

    public FinishAutoplay(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return winData.getGameState().isAutoplayFinished() && !winData.getGameState().isBeforeFeature();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        winData.getUI().getSceneAnimator().finishAutoplay();
    }
}
