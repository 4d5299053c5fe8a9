/*
 * Shows every win of the spin at the same time. startAnimation passes each round win through
 * processWin, which fills the shared fields with line numbers, frames and highlight widgets.
 * processFrames, processLines and processSymbols then put them on screen. When getDuration is zero
 * or more, a timer finishes the section and runs the next one; a negative duration leaves the
 * display up until finishAnimation is called from elsewhere. finishAnimation cancels the timer,
 * clears the lines and side buttons, removes the highlights and empties every collection so the
 * section can start again. Subclasses choose which wins take part by overriding processWin.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AllWinsAnimation extends WinAnimationSection {

    protected Collection<Rectangle> frames = new HashSet<>();

    protected List<Integer> lineNumbers = new ArrayList<>();

    /**
     * Maps each highlighted slot to its highlight widget. The keys are the slots hidden under the
     * overlay; the values are removed from the scene on finish.
     */
    protected Map<Slot, Widget> symbols = new HashMap<>();

    /**
     * Holds a value only while the timer is pending.
     */
    private Timer.Handle timerHandler;

    public AllWinsAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    public void startAnimation() {
        super.startAnimation();
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            processWin(win);
        }
        processFrames();
        processLines();
        processSymbols();
        int duration = getDuration();
        if ( duration >= 0 ) {
            timerHandler = winData.getUI().getSymbolAnimator().getTimer()
                .after(
                    duration,
                    new Runnable() {
                        public void run() {
                            // The handle is cleared before finishAnimation runs, so
                            // finishAnimation does not cancel the timer that is currently firing.
                            timerHandler = null;
                            finishAnimation();
                            runNext();
                        }
                    }
                );
        }
    }

    protected void processWin( RoundWin win ) {
        if (win.getType() == RoundWin.Type.LINE) {
            lineNumbers.add(win.getLineNumber());
        } else if (win.getWin() > 0
                    && winData.getWinFrames().get(win) != null ) {
            frames.addAll(winData.getWinFrames().get(win));
        }
        // The overlay-colour check here is the same one that gates processSymbols and the cleanup
        // in finishAnimation, so highlights only exist while an overlay is set.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            highlightSymbols(win);
        }
    }

    protected void processFrames() {
        if ( !frames.isEmpty()
                && winData.getUI().getLinesController().getLine(0) != null ) {
            lineNumbers.add(0);
            winData.getUI().getLinesController().getLine(0).setFrames(frames);
        }
    }

    protected void processLines() {
        winData.getUI().getLinesController().showLines(lineNumbers);
        winData.getUI().getSideButtons().showWinState(lineNumbers);
    }

    protected void processSymbols() {
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
            winData.getUI().getReelsController().hideSymbols(symbols.keySet());
        }
    }

    protected void highlightSymbols(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            // A slot that is part of several wins gets only one highlight widget; the first win
            // that reaches the slot creates it.
            if ( symbols.get(slot) != null ) {
                continue;
            }
            Widget animation = winData.getUI().getSymbolAnimator().getSymbolHighlighting(slot);
            winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(animation);
            symbols.put(slot, animation);
        }
    }

    protected int getDuration() {
        return SlotGame.config().getAnimationsConfig().getAllLinesDuration();
    }

    @Override
    protected void finishAnimation() {
        // This covers finishing from elsewhere before the timer fires, which would otherwise call
        // finishAnimation and runNext a second time.
        if ( timerHandler != null ) {
            timerHandler.cancel();
            timerHandler = null;
        }
        winData.getUI().getSideButtons().clear();
        winData.getUI().getLinesController().clear();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
            winData.getUI().getReelsController().showSymbols(symbols.keySet());
            for(Widget symbol : symbols.values()) {
                symbol.removeFromParent();
            }
            symbols.clear();
        }
        lineNumbers.clear();
        frames.clear();
        super.finishAnimation();
    }
}
