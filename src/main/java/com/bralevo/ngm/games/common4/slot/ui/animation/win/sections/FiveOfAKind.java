/*
 * Shows only wins that cover exactly five slots, plays a five-of-a-kind sound, and animates the
 * extra widgets passed in for as long as the section lasts. The section's duration is the sound's
 * length; when that length is not positive, the configured five-of-a-kind pause is used instead.
 * stop runs the base stop and then stops and drops the sound.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class FiveOfAKind extends AllWinsAnimation {

    public static final int SYMBOL_COUNT = 5;

    protected Sound sound;

    protected List<? extends Widget> animatios;

    public FiveOfAKind(IWinAnimatorData winData, List<? extends Widget> animatios) {
        super(winData);
        this.animatios = animatios;
    }

    @Override
    public boolean isActive() {
        if ( !winData.isTurbo() ) {
            for ( RoundWin win : winData.getSpinResult().getRoundWins() ) {
                if ( isSuitableWin(win) ) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isSuitableWin(RoundWin win) {
        // Only the number of winning slots is checked. Any win covering exactly five slots
        // qualifies, and a four-slot win does not.
        return win.getWinningSlots().size() == SYMBOL_COUNT;
    }

    @Override
    protected void processWin(RoundWin win) {
        if ( isSuitableWin(win) ) {
            super.processWin(win);
            if (win.getType() == RoundWin.Type.LINE) {
                // LINE wins also get their own frames drawn on their own line, in addition to
                // being shown by line number.
                winData.getUI().getLinesController().getLine(win.getLineNumber())
                    .setFrames(winData.getWinFrames().get(win));
            }
        }
    }

    @Override
    protected int getDuration() {
        // For example, if calculateDuration returns 0, the configured five-of-a-kind pause is
        // used.
        int duration = SoundSet.calculateDuration(sound);
        return  duration > 0
                ? duration
                : SlotGame.config().getAnimationsConfig().getFiveOfAKindPause();
    }

    @Override
    public void startAnimation() {
        // playSound must run before super.startAnimation, because that call reads getDuration,
        // which measures the sound assigned here.
        playSound();
        SymbolAnimator.startAnimations(animatios);
        switchMsg();
        super.startAnimation();
    }

    protected Sound getSound() {
        return SlotSound.FiveOAK;
    }

    protected void playSound() {
        sound = getSound();
        if ( sound != null ) {
            // In free spins the sound is assigned but not played, so the section still lasts as
            // long as the sound.
            if ( !SlotGame.state().isFreeSpins() ) {
                sound.play();
            }
        }
    }

    @Override
    protected void finishAnimation() {
        // The extra widgets are stopped before the base cleanup clears the lines and highlights.
        SymbolAnimator.stopAnimations(animatios);
        super.finishAnimation();
    }

    @Override
    public void stop() {
        super.stop();
        if (sound != null) {
            sound.stop();
            sound = null;
        }
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }

}
