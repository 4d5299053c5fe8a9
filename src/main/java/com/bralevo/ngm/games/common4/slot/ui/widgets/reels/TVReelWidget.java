/*
 * Shows one symbol at a time and animates a spin by stepping a symbol index on a repeating timer.
 * spin marks the reel spinning, waits spinStartTime, fires START and starts stepping. stop
 * schedules the final step, which applies the sequence, fires a roll-back event, cancels and lands
 * on the requested index. cancel is the one place that ends both timers, hides the foreground and
 * fires STOP, and its guard makes it act once per spin. setIndex resolves the index against the
 * fake sequence while spinning and the real one otherwise, and paintSymbols draws the result.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.timer.Timer;

import playn.core.Image;

/**
 * Tv reel animation class
 *
 */
public class TVReelWidget extends AbstractReel {

    /**
     * Base step interval, divided by the configured speed; with speed 2 the index advances every
     * 500 units.
     */
    private static final float ROLL_DURATION = 1000f;
    protected Symbol symbol;
    protected Image image;
    protected boolean spinning;
    protected boolean hidden;
    protected int index;
    protected Timer.Handle spinningTimerHandle, stopTimerHandle;
    protected int minSpinDuration;

    @Override
    public void spin(Dir dir, int spinStartIndex, int spinStartTime) {
        super.spin(dir, spinStartIndex, spinStartTime);
        // Set before the delayed start so that a cancel during the wait makes the scheduled task
        // return early.
        spinning = true;
        if (getForeground() != null) {
            getForeground().setOpacity(1f);
        }
        minSpinDuration = getRotationConfig().getFirstReelDuration();
        Project.runAfter(spinStartTime, new Runnable() {
            @Override
            public void run() {
                // A cancel during the start delay ends here without firing START.
                if (!spinning) {
                    return;
                }
                fireEvent(AnimationEvent.Type.START.getInstance());
                // Checked again because a listener reacting to START may already have cancelled
                // the reel.
                if (!spinning) {
                    return;
                }
                int duration = (int) (ROLL_DURATION / getRotationConfig().getSpeed());
                spinningTimerHandle = Project.runEvery(duration, new Runnable() {
                    @Override
                    public void run() {
                        setIndex(++index);
                    }
                });
            }
        });
    }

    @Override
    public void stop(int reelIndex, int stopTime, boolean blurred) {
        // The time still owed to reach minSpinDuration is added to stopTime: with minSpinDuration
        // 3000, 1200 elapsed and stopTime 300, the stop lands after 2100; once 3500 have elapsed
        // the owed part clamps to 0 and only 300 remain.
        int spinDuration = (int) (Project.now() - spinStartTime);
        int duration = minSpinDuration - spinDuration;
        if (duration < 0) {
            duration = 0;
        }
        duration += stopTime;
        stopTimerHandle = Project.runAfter(duration, new Runnable() {
            @Override
            public void run() {
                if (!spinning) {
                    return;
                }
                applySequence();
                fireEvent(ReelRollBackEvent.getInstance());
                // cancel runs before setIndex so spinning is already false and the final index
                // resolves against sequence, not fakeSequence.
                cancel();
                setIndex(reelIndex);
            }
        });
    }

    @Override
    public void stop(int reelIndex, int stopTime, int quickRollFrames) {
        stop(reelIndex, stopTime, false);
    }

    @Override
    public void cancel() {
        // The guard keeps a repeated cancel from firing a second STOP event or touching the timers
        // again.
        if (!spinning) {
            return;
        }
        spinning = false;
        if (spinningTimerHandle != null) {
            spinningTimerHandle.cancel();
        }
        if (stopTimerHandle != null) {
            stopTimerHandle.cancel();
        }
        if (getForeground() != null) {
            getForeground().setOpacity(0f);
        }
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    @Override
    public void quickStop(int reelIndex) {
        applySequence();
        cancel(reelIndex);
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public boolean isCanBlur() {
        return isSpinning();
    }

    @Override
    public void hideSymbol(int symbolIndex) {
        // The reel shows a single symbol, so hiding hides the whole reel until showSymbol or
        // showAllSymbols clears the flag.
        hidden = true;
    }

    @Override
    public void showSymbol(int symbolIndex) {
        hidden = false;
    }

    @Override
    public void replaceSymbol(int symbolIndex, int symbolId) {
        // Only the image changes; symbol, which chooses the drawing layer, keeps the value last
        // set by setIndex.
        image = getSymbolSlice(symbolId).getImage();
    }

    @Override
    public void showAllSymbols() {
        hidden = false;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        // The index grows by one each roll step; Loop.get picks its entry from fakeSequence while
        // spinning if one exists, else from sequence, and that entry selects both the symbol and
        // its slice.
        int i = spinning && fakeSequence != null ? Loop.get(this.index, fakeSequence) : Loop.get(this.index, sequence);
        symbol = getSymbols().get(i);
        image = getSymbolSlice(i).getImage();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void paintSymbols(G2D g) {
        if (hidden) {
            return;
        }
        // If the symbol has its own layer, the image is drawn into that layer's cache between
        // prepare and restore; otherwise it goes straight onto g. Either way it is stretched to
        // the widget's width and height.
        CanvasPanel layer = symbol.getLayer(this);
        if (layer != null) {
            layer.prepare(g);
            layer.getCache().drawImage(image, 0, 0, width(), height());
            layer.restore();
        } else {
            g.drawImage(image, 0, 0, width(), height());
        }
    }

}
