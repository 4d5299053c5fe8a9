/*
 * Cycles through the round's animated or framed wins one at a time, each shown for a timed
 * interval, until the section is stopped. startAnimation collects those wins into the wins list,
 * resets curWinIndex and calls iterationTask, which runs showNextWinning; that method hides the
 * previous win, shows the current one, advances the index and schedules iterationTask again
 * through Project.runAfter. When the index passes the last win, the first pass fires the
 * toggle-cycle callback and, outside repeat states, hands over to the next section.
 * finishAnimation cancels the pending timer and clears the shared state, so a later start begins
 * from an empty list.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinLineAnimation extends ToggleCycleSection {

    protected Map<Slot, Widget> animatedSymbols;
    protected LineWinPanel lineWinPanel;
    protected List<RoundWin> wins;

    protected int curWinIndex;
    protected boolean firstCycle;

    protected List<Slot> hidden;

    protected WinAnimationSection symbolsAnimation;

    protected Timer.Handle timerHandler;

    public WinLineAnimation(IWinAnimatorData winData) {
        super(winData);

        // This all-symbols animation runs only when the config animates all symbols, some win
        // animations exist, turbo is on and the win is not a big win; in that case showCurrentWin
        // skips per-win symbol animation.
        this.symbolsAnimation = new AllSymbolsAnimation(winData) {
            @Override
            public boolean isActive() {
                return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols() &&
                        winData.getWinAnimations().size() > 0 && SlotGame.settings().isTurbo() &&
                        !winData.isBigWin();
            }
        };

        this.lineWinPanel = winData.getUI().getView().lineWin();
        this.wins = new ArrayList<>();
    }

    @Override
    public boolean isActive() {
        boolean isRepeat = isRepeat();
        boolean hasAnimatedWins = hasAnimatedWin();
        boolean isFastAnimation = SlotGame.settings().isTurbo() && !winData.isBigWin();

        // With turbo on and no big win, isFastAnimation is true, so the section is active only in
        // a repeat state, and then it needs an animated win or a total win above zero. With turbo
        // off it is active whenever an animated win exists.
        boolean active = (isRepeat || !isFastAnimation) && (hasAnimatedWins || isRepeat && winData.getSpinResult().getTotalWin() > 0);

        // The toggle-cycle callback fires at once whenever the section will not run a normal first
        // pass, so whatever waits on it is not left hanging.
        if (!active || !hasAnimatedWins || isFastAnimation) {
            runToggleCycleCallback();
        }

        return active;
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

        if (!hasAnimatedWin()) {
            return;
        }

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }

        symbolsAnimation.start();

        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.isAnimated() || win.isFramed()) {
                wins.add(win);
            }
        }

        // firstCycle decides the step duration and keeps the tick sound silent; in turbo without a
        // big win the first pass is treated as already done.
        firstCycle = !SlotGame.settings().isTurbo() || winData.isBigWin();
        curWinIndex = 0;
        // The first win is shown right away, and only later steps wait for the timer.
        iterationTask.run();
    }

    protected void showNextWinning() {
        // A timer that fires after the section has stopped does nothing.
        if (!animated) {
            return;
        }

        // The index equals the list size only after the last win was shown. runNext may stop this
        // section, in which case no further win is shown.
        if (curWinIndex == wins.size()) {
            if (firstCycle) {
                runToggleCycleCallback();
                if (!isRepeat()) {
                    runNext();
                    if (!animated) {
                        return;
                    }
                }
                firstCycle = false;
            }
            initNewLineToggleCycle();
        }

        playLineToggleSound();

        hidePreviousWin();
        showCurrentWin();

        curWinIndex++;

        // The handle is kept so that finishAnimation can cancel the pending step.
        timerHandler = Project.runAfter(getLineToggleDuration(), iterationTask);
    }

    protected Runnable iterationTask = new Runnable() {
        @Override
        public void run() {
            // The handle is cleared first because this timer has already fired.
            timerHandler = null;
            showNextWinning();
        }
    };

    protected void showCurrentWin() {
        RoundWin win = wins.get(curWinIndex);

        // When all symbols are animated together, symbolsAnimation already shows them, so per-win
        // animation and symbol hiding are skipped.
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            animatedSymbols = animateWinSymbols(win);
            if (SlotGame.config().isHideAnimatedSymbols()) {
                hidden = winData.getHiddenSlots(animatedSymbols);
                winData.getUI().getReelsController().hideSymbols(hidden);
            }
        }

        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }

        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames(winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }

        // Wins without winning slots still get their side button and line frames but no line win
        // panel.
        if (win.getWinningSlots() == null || win.getWinningSlots().isEmpty()) {
            return;
        }

        lineWinPanel.show(winData, win);
    }

    /**
     * Slots without an animation widget are skipped. The returned map is what hidePreviousWin
     * later hides and stops.
     */
    protected Map<Slot, Widget> animateWinSymbols(RoundWin win) {
        Map<Slot, Widget> animated = new HashMap<>();
        for (Slot slot : win.getWinningSlots()) {
            Widget animation = winData.getWinAnimations().get(slot);
            if (animation != null) {
                animateSymbol(animation);
                animated.put(slot, animation);
            }
        }
        return animated;
    }

    protected void animateSymbol(Widget animatedSymbol) {
        animatedSymbol.setVisible(true);
        animatedSymbol.repeatAnimation();
    }

    protected void hidePreviousWin() {
        // Undoes everything showCurrentWin set up: stops the symbol widgets, shows the hidden reel
        // symbols again and clears side button and line highlights.
        if (animatedSymbols != null) {
            for (Widget widget : animatedSymbols.values()) {
                widget.setVisible(false);
                widget.stopAnimation();
            }
            animatedSymbols = null;
        }
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
        }
        winData.getUI().getSideButtons().cancelAnimation();
        winData.getUI().getLinesController().clear();
    }

    protected void playLineToggleSound() {
        // With a single win there is nothing to toggle, so no tick is played.
        if (wins.size() > 1 && !firstCycle) {
            getLineToggleSound().play(Sound.IF_POOL_INACTIVE);
        }
    }

    public boolean isRepeat() {
        // Repeat means the game is neither before a feature nor in any feature; only then does the
        // cycle keep going after its first pass.
        return !winData.getGameState().isBeforeFeature() && !winData.getGameState().isAnyFeature();
    }

    protected void initNewLineToggleCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    protected int getLineToggleDuration() {
        if (firstCycle) {
            if (SlotGame.config().getAnimationsConfig().isMatchToggleDurToWinSound()) {
                Sound sound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
                // The win sound's tick-up time is split evenly over the wins: for example 3000 and
                // 4 wins give 750 per win. wins holds at least one entry here because
                // startAnimation returns early when no win is animated.
                return winData.getUI().getWinPanel().getTickupDuration(sound) / wins.size();
            }
            return SlotGame.config().getAnimationsConfig().getFastLineToggleDuration();
        }
        if (winData.getGameState().isFreeSpins()) {
            return SlotGame.config().getAnimationsConfig().getLineToggleInFG();
        }
        return SlotGame.config().getAnimationsConfig().getLineToggleDuration();
    }

    @Override
    protected void finishAnimation() {
        symbolsAnimation.stop();

        // Cancelling stops a queued iterationTask from showing a win after the section has ended.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        Sound sound = getLineToggleSound();
        if (sound != null) {
            sound.stop();
        }

        hidePreviousWin();

        // startAnimation appends without clearing, so the list must be emptied here.
        wins.clear();

        lineWinPanel.hide();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }

        super.finishAnimation();
    }
}
