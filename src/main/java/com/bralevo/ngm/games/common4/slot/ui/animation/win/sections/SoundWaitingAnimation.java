/*
 * Delay section that runs only on a losing auto-spin, outside a pre-feature state, with no
 * locked-symbol animation pending; when active it just waits the given duration.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

public class SoundWaitingAnimation extends DelayAnimation {

    public SoundWaitingAnimation(IWinAnimatorData winData, int duration) {
        super(winData, duration);
    }

    @Override
    public boolean isActive() {
        return SlotGame.state().isAutoSpin() && !SlotGame.state().isBeforeFeature() && winData.getSpinResult().getTotalWin() == 0 && !winData.getUI().getSymbolsTransformation().hasLockAnimation();
    }
}
