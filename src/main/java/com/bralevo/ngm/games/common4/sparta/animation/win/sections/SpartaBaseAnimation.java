/*
 * Common base for Sparta win sections: they are active only when the spin's total win is positive.
 * On finish they stop their sound, stop the current baseAnimation and clear the side buttons.
 * getSound returns null here, so playSound and the stop on finish do nothing unless a subclass
 * supplies a sound.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;

public abstract class SpartaBaseAnimation extends WinAnimationSection {

    /**
     * Starts as a no-op so hideAnimation can always call stop, even when a subclass never replaced
     * it.
     */
    protected Animation baseAnimation = new Animation.Noop();

    public SpartaBaseAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return winData.getSpinResult().getTotalWin() > 0;
    }

    protected void hideAnimation() {
        baseAnimation.stop();
        winData.getUI().getSideButtons().clear();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        Sound sound = getSound();
        if (sound != null) {
            sound.stop();
        }
        hideAnimation();
    }

    protected void playSound() {
        Sound sound = getSound();
        if (sound != null) {
            sound.play();
        }
    }

    protected Sound getSound() {
        return null;
    }
}
