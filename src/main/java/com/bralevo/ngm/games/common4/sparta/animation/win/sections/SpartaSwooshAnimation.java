/*
 * Single pass of the line toggle used as the opening swoosh. Lines appear one after another with
 * configured per-symbol and between-line delays, each with the Swoosh sound and a line-win popup
 * sound. Because it never repeats, it finishes after the last line and passes on. It is skipped in
 * turbo mode.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.uicore.media.Sound;

public class SpartaSwooshAnimation extends SpartaToggleAnimation {

    public SpartaSwooshAnimation(IWinAnimatorData data) {
        // symbolDelay comes from the swoosh animation delay and toggleDelay from the next-swoosh
        // start delay. With a positive toggleDelay, the next line starts while the current one is
        // still playing.
        super(data, GameContext.config(SpartaConfig.class).getSwooshAnimationDelay(),
                GameContext.config(SpartaConfig.class).getNextSwooshStartDelay());
    }

    @Override
    public boolean isActive() {
        return super.isActive() && !SlotGame.settings().isTurbo();
    }

    @Override
    protected Sound getSound() {
        return SpartaSound.Swoosh;
    }

    @Override
    protected void playLineWinSound() {
        SpartaSound.LineWinPopup.play();
    }

    @Override
    public boolean isRepeat() {
        return false;
    }
}
