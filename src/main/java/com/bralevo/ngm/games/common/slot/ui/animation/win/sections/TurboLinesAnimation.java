/*
 * All-wins section for turbo mode, active only for wins above zero that are not big wins. Its
 * duration is the configured turbo pause plus the length of the win-range sound: a pause of 500
 * and a sound of 1200 give 1700, and no sound gives 500.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;

public class TurboLinesAnimation extends AllWinsAnimation {

    public TurboLinesAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return SlotGame.settings().isTurbo() && !winData.isBigWin() && winData.getSpinResult().getTotalWin() > 0;
    }

    @Override
    protected int getDuration() {
        final int duration = SlotGame.config().getAnimationsConfig().getTurboLinesPause();
        final Sound sound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
        return sound == null ? duration : (duration + sound.getDuration());
    }
}
