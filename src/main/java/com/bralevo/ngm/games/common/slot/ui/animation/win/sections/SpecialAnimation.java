/*
 * Plays the special wins one after another. For each win, its symbol's special sound plays, the
 * prepared widget on every winning slot is shown and animated, and the reel symbols under those
 * widgets are hidden. showNext stops the previous win before showing the one at curIndex, and
 * either a timer or the first animation's end calls it again through iterationTask.
 * finishAnimation cancels any pending timer, undoes the last win and clears the reels overlay
 * color.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.List;

public class SpecialAnimation extends WinAnimationSection {

    /**
     * State of the win currently on screen; startAnimation resets it and stopCurrentAnimation
     * clears it.
     */
    protected RoundWin curWin;
    protected Sound curSound;
    protected int curIndex;

    protected Timer.Handle timerHandler;

    protected List<Slot> hidden;

    public SpecialAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Skipped in turbo mode unless the spin is a big win.
        return !winData.getSpecialWins().isEmpty() && (!SlotGame.settings().isTurbo() || winData.isBigWin());
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }

        switchMsg();
        curWin = null;
        curSound = null;
        curIndex = 0;
        // The first win is shown at once, without any wait.
        iterationTask.run();
    }
    
    protected Runnable iterationTask = new Runnable() {
        @Override
        public void run() {
            // Cleared first because the timer that led here has already fired.
            timerHandler = null;
            showNext();
        }
    };

    protected void showNext() {
        if (curIndex == winData.getSpecialWins().size()) {
            // After the last win the section ends itself, but only while the inherited animated
            // flag is still set.
            if (animated) {
                finishAnimation();
                runNext();
            }
            return;
        }

        stopCurrentAnimation();

        curWin = winData.getSpecialWins().get(curIndex);

        // Minus one means no sound has been found yet; minus two marks that the end handler has
        // been attached.
        int duration = -1;

        curSound = getSymbolSound(curWin.getPayout().getSymbolId());
        if (curSound != null) {
            duration = curSound.getDuration();
            if (!SlotGame.state().isFreeSpins()) {
                curSound.play();
            }
        }

        Widget animation;
        for (Slot slot : curWin.getWinningSlots()) {
            animation = winData.getSpecialAnimations().get(slot);
            // Without a sound, only the first slot's animation gets a handler, so the next win is
            // shown when that animation ends; with three slots, the second and third run without a
            // handler.
            if (duration == -1) {
            	// no sound
                duration = -2;
                animation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onEnd() {
                        iterationTask.run();
                    }
                });
            }
            // A widget is added to the slot's sprite panel only the first time it is used; later
            // uses keep its parent.
            if (animation.getParent() == null) {
                winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(animation);
            }
            animation.setVisible(true);
            // With a sound of duration 2000 the animations loop and a timer shows the next win
            // after 2000; without a sound they play once.
            if (duration > 0) {
                animation.repeatAnimation();
            } else {
                animation.startAnimation();
            }
        }

        hidden = winData.getHiddenSlots(curWin.getWinningSlots(), SymbolAnimations.Type.SPECIAL);
        winData.getUI().getReelsController().hideSymbols(hidden);

        // The index moves on before the timer is set, so the next call shows the following win or
        // ends the section.
        curIndex++;
        if (duration > 0) {
            timerHandler = Project.runAfter(duration, iterationTask);
        }
    }

    protected void stopCurrentAnimation() {
        if (curWin != null) {
            if (curSound != null) {
                curSound.stop();
                curSound = null;
            }

            Widget animation;
            for (Slot slot : curWin.getWinningSlots()) {
                animation = winData.getSpecialAnimations().get(slot);
                if (animation != null) {
                    animation.setAnimationHandler(null);
                    animation.stopAnimation();
                    animation.setVisible(false);
                }
            }

            // Hidden symbols are shown again before the next win hides its own.
            if (hidden != null) {
                winData.getUI().getReelsController().showSymbols(hidden);
                hidden = null;
            }

            curWin = null;
        }
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }
    
    protected Sound getSymbolSound(int symbolId) {
        SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
        return symbolSound != null ? symbolSound.getSpecSound() : null;
    }

    @Override
    protected void finishAnimation() {
        // Cancelling the timer keeps a pending iteration from running after the section has ended.
        if (timerHandler != null) {
        	timerHandler.cancel();
            timerHandler = null;
        }
        stopCurrentAnimation();

        // The overlay is cleared only under the same config check that set it.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }
}
