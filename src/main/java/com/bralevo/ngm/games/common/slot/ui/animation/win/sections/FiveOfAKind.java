/*
 * Shows the five-of-a-kind celebration. The given widgets loop while the inherited all-wins
 * handling covers only line, way and scatter wins with exactly five winning slots, and line wins
 * get their frames. The section lasts as long as the celebration sound or, when there is none, the
 * configured pause.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class FiveOfAKind extends AllWinsAnimation {

    public static final int SYMBOL_COUNT = 5;

    /**
     * Set in startAnimation, then read by getDuration and finishAnimation.
     */
    private Sound sound;

    protected List<? extends Widget> animatios;

    public FiveOfAKind(IWinAnimatorData winData, List<? extends Widget> animations) {
        super(winData);
        this.animatios = animations;
    }

    @Override
    public boolean isActive() {
        // In turbo mode the section is skipped unless the spin is a big win.
        if (SlotGame.settings().isTurbo() && !winData.isBigWin()) {
            return false;
        }
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (isSuitableWin(win)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isSuitableWin(RoundWin win) {
        // For example, a line win over 5 slots qualifies, while a scatter over 4 or 6 slots does
        // not.
        return (win.getType() == RoundWin.Type.LINE || win.getType() == RoundWin.Type.WAY
                || win.getType() == RoundWin.Type.SCATTER) && win.getWinningSlots().size() == SYMBOL_COUNT;
    }

    @Override
    protected void processWin(RoundWin win) {
        if (isSuitableWin(win)) {
            super.processWin(win);
            if (win.getType() == RoundWin.Type.LINE) {
                Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
                // Only line wins get frames, taken from the win-frame map for this win.
                line.setFrames(winData.getWinFrames().get(win));
            }
        }
    }

    @Override
    protected int getDuration() {
        // The sound's duration is used even during free spins, when the sound itself is not
        // played.
        return sound != null ? sound.getDuration() : SlotGame.config().getAnimationsConfig().getFiveOfAKindPause();
    }

    @Override
    public void startAnimation() {
        // The sound is fetched first because getDuration and finishAnimation both read this field.
        sound = getSound();
        if (sound != null && !winData.getGameState().isFreeSpins()) {
            sound.play();
        }

        UI.startAnimations(animatios, -1);
        
        switchMsg();

        super.startAnimation();
    }

    protected Sound getSound() {
        return SlotSound.FiveOAK;
    }

    @Override
    protected void finishAnimation() {
        if (sound != null) {
            sound.stop();
        }

        UI.stopAnimations(animatios);
        super.finishAnimation();
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }
}
