/*
 * Turbo-mode all-wins section for spins with a positive total win. It is held for a configured
 * pause plus the win sound's tick-up time.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;

public class TurboLinesAnimation extends AllWinsAnimation {

    public TurboLinesAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return winData.isTurbo() && winData.getSpinResult().getTotalWin() > 0;
    }

    @Override
    protected int getDuration() {
        // For example, a pause of 500 and a tick-up of 2000 give 2500; with no win sound for the
        // range, only the pause is used.
        int duration = SlotGame.config().getAnimationsConfig().getTurboLinesPause();
        Sound sound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
        if (sound != null) {
            duration += winData.getUI().getWinPanel().getTickupDuration(sound);
        }
        return duration;
    }

}
