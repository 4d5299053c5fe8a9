/*
 * Shows a reel as one symbol image, changed on timers instead of scrolled. spin() waits
 * delayToStart, fires START, then moves the index on a repeating timer; stop() waits until the
 * first-reel duration has passed plus the stop delay, then applies the sequence, fires the
 * rollback event, cancels and sets the final symbol. The spinning flag guards each timer callback,
 * and cancel() clears it, stops all three timers, hides the foreground and fires STOP.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.timer.Timer;

import playn.core.Image;

public class TVReelWidget extends AbstractReel {

    /**
     * Milliseconds per symbol at speed 1; the step interval is this divided by the configured
     * speed, so speed 4 steps every 250 ms.
     */
    private static final float ROLL_DURATION = 1000;

    protected Image image;
    protected boolean hidden;
    protected int minSpinDuration;
    protected int index;
    protected boolean spinning;

    protected Timer.Handle stopTimerHandle;
    protected Timer.Handle spinningTimerHandle;
    private Timer.Handle startTimerHandle;

    @Override
    public void spin(Dir spinDir, int reelIndex, int delayToStart) {
        super.spin(spinDir, reelIndex, delayToStart);
        // Set before the delay so that a cancel during the wait stops the start callback.
        spinning = true;
        if (getForeground() != null) {
            getForeground().setOpacity(1);
        }
        // Every reel uses the first reel's duration as its minimum spin time.
        minSpinDuration = getRotationConfig().getFirstReelDuration();
        startTimerHandle = Project.runAfter(delayToStart, new Runnable() {
            @Override
            public void run() {
                if (!spinning) {
                    return;
                }
                fireEvent(AnimationEvent.Type.START.getInstance());
                // Checked again because a START listener may have cancelled the spin.
                if (!spinning) {
                    return;
                }
                spinningTimerHandle = Project.runEvery((int) ((ROLL_DURATION / getRotationConfig().getSpeed())), new Runnable() {
                    @Override
                    public void run() {
                        setIndex(++index);
                    }
                });
            }
        });
    }

    @Override
    public void stop(final int stopIndex, int delayToStop, boolean turbo) {
        // Waits out the remaining minimum time plus the stop delay: a minimum of 2000 ms, 500 ms
        // already spun and a delay of 300 give 1800 ms.
        int delay = Math.max(0, minSpinDuration - (int) (Project.now() - spinStartTime)) + delayToStop;
        stopTimerHandle = Project.runAfter(delay, new Runnable() {
            @Override
            public void run() {
                if (!spinning) {
                    return;
                }
                applySequence();
                fireEvent(ReelRollBackEvent.getInstance());
                // cancel() stops the stepping timer and fires STOP before the final symbol is set.
                cancel();
                setIndex(stopIndex);
            }
        });
    }

    @Override
    public void cancel() {
        if (!spinning) {
            return;
        }
        spinning = false;

        if (startTimerHandle != null) {
            startTimerHandle.cancel();
        }

        if (spinningTimerHandle != null) {
            spinningTimerHandle.cancel();
        }

        if (stopTimerHandle != null) {
            stopTimerHandle.cancel();
        }

        if (getForeground() != null) {
            getForeground().setOpacity(0);
        }

        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    @Override
    public void hideSymbol(int position) {
        // Only one image is shown, so any position hides the whole reel.
        hidden = true;
    }

    @Override
    public void showSymbol(int position) {
        hidden = false;
    }

    @Override
    public void replaceSymbol(int position, int symbolId) {
        // Takes the replacement image directly; the index stays as it was until the next setIndex.
        image = getSymbolSlice(symbolId).getImage();
    }

    @Override
    public void showAllSymbols() {
        hidden = false;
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
    public void setIndex(int i) {
        this.index = i;
        // The symbol id comes from the sequence through Loop.get.
        image = getSymbolSlice(Loop.get(i, sequence)).getImage();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void paintSymbols(G2D g) {
        if (!hidden) {
            g.drawImage(image, 0, 0, width(), height());
        }
    }

}
