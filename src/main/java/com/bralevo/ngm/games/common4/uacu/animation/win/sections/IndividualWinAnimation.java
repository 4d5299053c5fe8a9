/*
 * Cycles through the round's animated or framed wins one at a time, showing each for the
 * configured toggle duration. For each win it shows the symbol animations, line frames,
 * side-button state and win panel, then fires a WinLineEvent. A timer that reschedules
 * iterationTask drives the loop: in autospin one pass ends the section, otherwise it keeps cycling
 * until stopped. When a reels overlay colour is configured, winning slots get highlight widgets,
 * and their reel symbols are hidden and swapped back for each shown win. hidePreviousWin undoes
 * what showCurrentWin did, and finishAnimation cancels the timer and restores the reels.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.WinLineEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllSymbolsAnimation;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualWinAnimation extends WinAnimationSection {

    /**
     * Filled in startAnimation and emptied in finishAnimation.
     */
    protected List<RoundWin> wins = new ArrayList<RoundWin>();
    protected int curWinIndex;
    /**
     * Holds one highlight widget per slot, shared by every win that covers the slot; the widgets
     * live until finishAnimation removes them.
     */
    protected Map<Slot, Widget> highlightedSymbols = new HashMap<Slot, Widget>();
    protected AllSymbolsAnimation symbolsAnimation;
    protected LineWinPanel lineWinPanel;
    protected Timer.Handle timerHandler;
    protected Runnable iterationTask;
    protected Sound winSound;
    protected List<Slot> hidden;
    protected Map<Slot, Widget> animatedSymbols;

    public IndividualWinAnimation(IWinAnimatorData data) {
        super(data);
        // Forced active so that it starts whenever animate-all-symbols is configured.
        symbolsAnimation = new AllSymbolsAnimation(data){
            @Override
            public boolean isActive() {
                return true;
            }
        };
        lineWinPanel = winData.getUI().getView().lineWin();
        iterationTask = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so finishAnimation does not cancel a handle that has already
                // fired.
                timerHandler = null;
                showNextWinning();
            }
        };
    }

    @Override
    public boolean isActive() {
        // Inactive in autospin when regulations ask to skip line toggling, and whenever no win is
        // animated or framed.
        return (!SlotGame.state().isAutoSpin() || !SlotGame.regulations().isSkipLineToggle())
                && hasAnimatedWin();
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
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            // Uses the same filter as hasAnimatedWin.
            if (win.isAnimated() || win.isFramed()) {
                wins.add(win);
            }
        }
        if (SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            symbolsAnimation.start();
        }
        else if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            // In overlay mode without animate-all, every winning slot gets a highlight widget, and
            // the reel symbols under all highlights are hidden up front.
            for (RoundWin win : wins) {
                highlightSymbols(win);
                winData.getUI().getReelsController().hideSymbols(highlightedSymbols.keySet());
            }
        }
        curWinIndex = 0;
        winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
        // Runs the first step right away; later steps come from the timer.
        iterationTask.run();
    }

    protected void showNextWinning() {
        // Guards against a timer that fires after the section has been stopped.
        if (!animated) {
            return;
        }

        // With 3 wins, indices 0, 1 and 2 are shown. At 3, autospin finishes the section and runs
        // the next one, while manual play resets to 0 and repeats.
        if (curWinIndex == wins.size()) {
            if (SlotGame.state().isAutoSpin()) {
                finishAnimation();
                runNext();
                return;
            } else {
                initNewCycle();
            }
        }
        playToggleSound();
        hidePreviousWin();
        showCurrentWin();
        ++curWinIndex;
        if (wins.size() > 0) {
            timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(getLineToggleDuration(), iterationTask);
        }
    }

    protected void showCurrentWin() {
        final RoundWin win = wins.get(curWinIndex);
        // In animate-all mode every symbol is already animating, so per-win animation and hiding
        // are skipped.
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            animatedSymbols = animateWinSymbols(win);
            hidden = winData.getHiddenSlots(animatedSymbols);
            // The deferred task reads the fields when it runs; if hidePreviousWin has already
            // nulled animatedSymbols, the overlay swap is skipped. In overlay mode it hides this
            // win's highlights and shows the reel symbols beneath them, then hides the slots that
            // the animations cover.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    if (animatedSymbols != null
                        && SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
                        for (Slot s : animatedSymbols.keySet()) {
                            highlightedSymbols.get(s).setVisible(false);
                        }
                        winData.getUI().getReelsController().showSymbols(animatedSymbols.keySet());
                    }
                    if (hidden != null) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            });
        }
        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }
        // Frames are drawn only for wins with an entry in getWinFrames and a line found for their
        // line number.
        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames((Collection) winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }
        // The panel is shown only for wins that have at least one winning slot.
        if (lineWinPanel != null && win.getWinningSlots() != null && !win.getWinningSlots().isEmpty()) {
            lineWinPanel.show(winData, win);
        }
        Events.fire(new WinLineEvent(win));
    }

    /**
     * Only slots with a prepared win animation are included and started. For example, for a win on
     * slots A, B and C where only A and C have animations, those two are returned.
     */
    protected Map<Slot, Widget> animateWinSymbols(RoundWin win) {
        Map<Slot, Widget> animations = new HashMap<Slot, Widget>();
        Widget animation;
        for (Slot slot : win.getWinningSlots()) {
            animation = winData.getWinAnimations().get(slot);
            if (animation != null) {
                animations.put(slot, animation);
            }
        }
        SymbolAnimator.startAnimations(animations.values());
        return animations;
    }

    protected void highlightSymbols(RoundWin win) {
        // Skipping slots that are already highlighted keeps one widget per slot when wins overlap,
        // such as two lines sharing a slot.
        for (Slot slot : win.getWinningSlots()) {
            if (highlightedSymbols.get(slot) != null) {
                continue;
            }
            Widget symbolHighlighting = winData.getUI().getSymbolAnimator().getSymbolHighlighting(slot);
            winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(symbolHighlighting);
            highlightedSymbols.put(slot, symbolHighlighting);
        }
    }

    /**
     * Reverses showCurrentWin and skips any field that is still null, so it also works before the
     * first win is shown. It restores hidden slots and stops the animations; in overlay mode it
     * brings back the highlights and hides the reel symbols again. Line frames and side buttons
     * are cleared every time.
     */
    protected void hidePreviousWin() {
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }
        if (animatedSymbols != null) {
            SymbolAnimator.stopAnimations(animatedSymbols.values());
            if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
                for (Slot s : animatedSymbols.keySet()) {
                    highlightedSymbols.get(s).setVisible(true);
                }
                winData.getUI().getReelsController().hideSymbols(animatedSymbols.keySet());
            }
            animatedSymbols = null;
        }
        winData.getUI().getLinesController().clear();
        winData.getUI().getSideButtons().clear();
    }

    protected void playToggleSound() {
        // The tick plays only when there is more than one win to toggle between.
        if (wins.size() > 1 && getLineToggleSound() != null) {
            getLineToggleSound().play();
        }
    }

    protected void initNewCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    protected int getLineToggleDuration() {
        return SlotGame.config().getAnimationsConfig().getLineToggleDuration();
    }

    @Override
    protected void finishAnimation() {
        // Cancelling keeps a pending iterationTask from running after the section ends.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
        Sound lineToggleSound = getLineToggleSound();
        if (lineToggleSound != null) {
            lineToggleSound.stop();
        }
        hidePreviousWin();
        wins.clear();
        if (lineWinPanel != null) {
            lineWinPanel.hide();
        }
        // Removing the highlight widgets and showing all reel symbols undoes the overlay setup
        // from startAnimation.
        for (Widget widget : highlightedSymbols.values()) {
            widget.removeFromParent();
        }
        highlightedSymbols.clear();
        winData.getUI().getReelsController().showAllSymbols();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }
}
