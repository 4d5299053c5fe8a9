/*
 * Delay section that applies in feature rounds, except just before a feature, when the spin won
 * nothing; the length of the wait comes from the constructor.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;

public class SoundWaitingAnimation extends DelayAnimation {
    public SoundWaitingAnimation(IWinAnimatorData winData, int duration) {
        super(winData, duration);
    }

    @Override
    public boolean isActive() {
        return winData.getGameState().isAnyFeature() && !winData.getGameState().isBeforeFeature()
                && winData.getSpinResult().getTotalWin() == 0;
    }
}
