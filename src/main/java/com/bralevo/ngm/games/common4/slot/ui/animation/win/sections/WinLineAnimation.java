/*
 * Cycles through the spin's animated or framed round wins, showing one at a time on a timer. Each
 * step plays a tick and clears the previous win's symbol animations, hidden symbols, side buttons
 * and lines. It then shows the current win's animations, line frames, side-button state and
 * line-win panel, and fires a WinLineEvent. The first pass, used outside turbo, is paced to the
 * win sound; at its end the toggle-cycle callback runs, and without repeat runNext is called. If
 * the section is still animated after that, later passes use the normal toggle duration. Finishing
 * undoes all shown state.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.WinLineEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinLineAnimation extends ToggleCycleSection {

    protected LineWinPanel lineWinPanel;

    /**
     * Filled on each start from the round wins and cleared on finish, so every start rebuilds it
     * from scratch.
     */
    protected List<RoundWin> wins = new ArrayList<RoundWin>();
    protected Map<Slot, Widget> animatedSymbols;
    protected List<Slot> hidden;
    protected int curWinIndex;
    /**
     * True while the first, faster pass runs; it also marks that the toggle-cycle callback has not
     * fired yet.
     */
    protected boolean firstCycle;
    protected Sound winSound;
    protected Timer.Handle timerHandler;

    protected WinAnimationSection symbolsAnimation;

    public WinLineAnimation(IWinAnimatorData winData) {
        super(winData);

        // Nested section that animates every winning symbol at once, only in turbo with
        // animate-all enabled and win animations present; it is started and stopped together with
        // this section.
        symbolsAnimation = new AllSymbolsAnimation(winData) {
            @Override
            public boolean isActive() {
                return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols() && winData.getWinAnimations().size() > 0 && winData.isTurbo();
            }
        };
        lineWinPanel = winData.getUI().getView().lineWin();
    }

    @Override
    public boolean isActive() {
        boolean repeat = isRepeat();
        boolean hasWin = hasAnimatedWin();
        boolean isTurbo = winData.isTurbo();
        // For example, auto-spin in turbo gives repeat false and turbo true, so the section is
        // skipped even with animated wins.
        return hasWin && (repeat || !isTurbo);
    }

    protected boolean hasAnimatedWin() {
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.isAnimated() || win.isFramed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }
        symbolsAnimation.start();
        // init wins collection
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.isAnimated() || win.isFramed()) {
                wins.add(win);
            }
        }

        // In turbo the paced first pass is skipped, so the cycle callback fires right away
        // instead.
        firstCycle = !winData.isTurbo();
        curWinIndex = 0;
        winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());

        if (!firstCycle) {
            runToggleCycleCallback();
        }

        iterationTask.run();
    }

    protected Runnable iterationTask = new Runnable() {
        @Override
        public void run() {
            timerHandler = null;
            showNextWinning();
        }
    };

    protected void showNextWinning() {
        // A timer that fires after the section stopped animating does nothing.
        if (!animated) {
            return;
        }
        if (curWinIndex == wins.size()) {
            // At the end of the first pass the callback fires once and, without repeat, runNext is
            // called. If that stopped this section nothing more is shown; otherwise cycling
            // continues.
            if (firstCycle) {
                firstCycle = false;
                runToggleCycleCallback();
                if (!isRepeat()) {
                    runNext();
                    if (!animated) {
                        return;
                    }
                }
            }
            // With 3 wins the index runs 0, 1, 2, then reaches 3 here and wraps back to 0.
            initNewLineToggleCycle();
        }
        playLineToggleSound();
        hidePreviousWin();
        showCurrentWin();

        curWinIndex++;
        timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(getLineToggleDuration(), iterationTask);
    }

    protected void showCurrentWin() {
        RoundWin win = wins.get(curWinIndex);

        // Per-win symbol animations run only when animate-all is off; the reel symbols under them
        // are hidden once those animations start.
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            animatedSymbols = getWinSymbols(win);
            hidden = winData.getHiddenSlots(animatedSymbols);
            SymbolAnimator.startAnimations(animatedSymbols.values(), new AnimationHandler() {
                @Override
                public void onStart() {
                    if (hidden != null) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            });
        }

        showWin(win);
    }

    protected void showWin(RoundWin win) {
        // Side buttons show only line wins, frames are set only when the win has frames and its
        // line exists, and the panel shows only for wins with winning slots.
        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }

        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames((Collection) winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }

        if (lineWinPanel != null && win.getWinningSlots() != null && !win.getWinningSlots().isEmpty()) {
            lineWinPanel.show(winData, win);
        }
        Events.fire(new WinLineEvent(win));
    }

    protected Map<Slot, Widget> getWinSymbols(RoundWin win) {
        Map<Slot, Widget> map = new HashMap<Slot, Widget>();
        for (Slot slot : win.getWinningSlots()) {
            final Widget anim = winData.getWinAnimations().get(slot);
            // Slots without a win animation are left out, so they are never passed to
            // getHiddenSlots.
            if (anim != null) {
                map.put(slot, anim);
            }
        }
        return map;
    }

    protected void hidePreviousWin() {
        // The null checks let this run before the first win; side buttons and lines are cleared
        // every time.
        if (animatedSymbols != null) {
            SymbolAnimator.stopAnimations(animatedSymbols.values());
            animatedSymbols = null;
        }
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }

        winData.getUI().getSideButtons().clear();
        winData.getUI().getLinesController().clear();
    }

    protected void playLineToggleSound() {
        // With a single win no tick plays, and none plays while the win sound is still playing.
        if (wins.size() > 1 && (winSound == null || !winSound.isPlaying())) {
            Sound lineToggleSound = getLineToggleSound();
            lineToggleSound.play();
        }
    }

    public boolean isRepeat() {
        return !SlotGame.state().isAutoSpin();
    }

    protected void initNewLineToggleCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    protected int getLineToggleDuration() {
        if (firstCycle) {
            // The first pass is matched to the win sound. For example, a tick-up of 3000 over 4
            // wins gives 750 per win by integer division, so the pass ends with the tick-up.
            if (SlotGame.config().getAnimationsConfig().isMatchToggleDurToWinSound()) {
                Sound sound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
                return winData.getUI().getWinPanel().getTickupDuration(sound) / wins.size();
            } else {
                return SlotGame.config().getAnimationsConfig().getFastLineToggleDuration();
            }
        } else {
            if (SlotGame.state().isFreeSpins()) {
                return SlotGame.config().getAnimationsConfig().getLineToggleInFG();
            } else {
                return SlotGame.config().getAnimationsConfig().getLineToggleDuration();
            }
        }
    }

    @Override
    protected void finishAnimation() {
        // If the section finishes during the first pass, the cycle callback fires here so it is
        // not skipped.
        if (firstCycle) {
            runToggleCycleCallback();
        }
        symbolsAnimation.stop();
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        Sound lineToggle = getLineToggleSound();
        if (lineToggle != null) {
            lineToggle.stop();
        }
        hidePreviousWin();
        wins.clear();
        if (lineWinPanel != null) {
            lineWinPanel.hide();
        }
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }
}
