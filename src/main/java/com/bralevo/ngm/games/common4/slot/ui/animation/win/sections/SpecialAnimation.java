/*
 * Plays the special wins one after another over the reels. Each step stops the previous win's
 * widgets and restores its hidden symbols, then attaches and starts the widgets for the next win's
 * slots and may play that symbol's special sound. It schedules the following step either with a
 * timer sized to the sound or when the first widget's tween ends. After the last win the section
 * finishes and hands on via runNext; finishing also cancels the timer and clears the overlay
 * color.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAnimation extends WinAnimationSection {

    /**
     * Widgets of the win currently on show, keyed by slot; emptied when that win is stopped.
     */
    protected Map<Slot, Widget> animations = new HashMap<Slot, Widget>();
    protected List<Slot> hidden;
    /**
     * Sounds started across all wins, kept so stop() can silence them; finishing alone does not
     * empty this list.
     */
    protected List<Sound> curSounds = new ArrayList<Sound>();
    protected RoundWin curWin;
    protected int curIndex;

    protected Timer.Handle timerHandler;

    public SpecialAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return !winData.getSpecialWins().isEmpty() && !winData.isTurbo();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }
        switchMsg();
        // Clearing curWin makes the first showNext skip cleanup, and a curIndex of 0 starts at the
        // first special win.
        curWin = null;
        curIndex = 0;
        iterationTask.run();
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }

    protected Runnable iterationTask = new Runnable() {
        @Override
        public void run() {
            timerHandler = null;
            showNext();
        }
    };

    protected void showNext() {
        // Past the last win, finishing and calling runNext happen only while animated is still
        // set.
        if (curIndex == winData.getSpecialWins().size()) {
            if (animated) {
                finishAnimation();
                runNext();
            }
            return;
        }
        stopCurrentAnimation();
        curWin = winData.getSpecialWins().get(curIndex);
        Sound sound = getSymbolSound(curWin.getPayout().getSymbolId());
        // -1 means no sound. Then the first widget's tween end drives the next step, and duration
        // becomes -2 so later widgets get no handler and no timer is set. With a sound of, say,
        // 1800, every widget starts with the -1 argument and a timer calls iterationTask after
        // 1800.
        int duration = -1;
        if (sound != null) {
            duration = SlotSound.calculateDuration(sound);
            // In free spins the sound's duration still paces the step, but the sound itself is not
            // played.
            if (!SlotGame.state().isFreeSpins()) {
                sound.play();
                curSounds.add(sound);
            }
        }
        for (Slot slot : curWin.getWinningSlots()) {
            final Widget anim = winData.getSpecialAnimations().get(slot);
            // A widget is attached to its slot's sprite panel only when it has no parent, so a
            // later win reusing it does not add it again.
            if (anim.getParent() == null) {
                winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(anim);
            }
            animations.put(slot, anim);
            if (duration == -1) {
                duration = -2;
                anim.startTweenAnimation(anim.getTweenAnimation(), new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        if (animated) {
                            iterationTask.run();
                        }
                    }
                });
            } else if (duration > 0) {
                anim.startTweenAnimation(anim.getTweenAnimation(), -1);
            } else {
                anim.startTweenAnimation();
            }
        }
        hidden = winData.getHiddenSlots(animations);
        // Making the widgets visible and hiding the reel symbols under them are deferred to a
        // later run; hidden is read at that time.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Widgets.setVisible(true, animations.values());
                if (hidden != null) {
                    winData.getUI().getReelsController().hideSymbols(hidden);
                }
            }
        });
        curIndex++;
        if (duration > 0) {
            timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(duration, iterationTask);
        }
    }

    protected void stopCurrentAnimation() {
        // Does nothing until a win has been shown, so the first step skips it.
        if (curWin != null) {
            SymbolAnimator.stopAnimations(animations.values());
            animations.clear();
            if (hidden != null) {
                winData.getUI().getReelsController().showSymbols(hidden);
                hidden = null;
            }
            curWin = null;
        }
    }

    @Override
    public void stop() {
        super.stop();
        // stop special symbol sounds
        for (Sound sound : curSounds) {
            sound.stop();
        }
        curSounds.clear();
    }

    protected Sound getSymbolSound(int symbolId) {
        SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
        return symbolSound != null ? symbolSound.getSpecSound() : null;
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // The pending step timer is cancelled so it cannot start another win after finishing.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
        stopCurrentAnimation();

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
    }
}
