/*
 * Waits for the given duration on the symbol animator's timer, then finishes and runs the next
 * section. It always reports itself as active, so it always takes its place in the chain.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.utils.timer.Timer;

public class DelayAnimation extends WinAnimationSection {

    private Timer.Handle timerHandler = null;
    private int duration;

    public DelayAnimation(IWinAnimatorData winData, int duration) {
        super(winData);
        this.duration = duration;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        timerHandler = winData.getUI().getSymbolAnimator().getTimer()
            .after(
                duration,
                new Runnable() {
                    public void run() {
                        // The handle is cleared first so that finishAnimation does not cancel the
                        // timer that is firing.
                        timerHandler = null;
                        finishAnimation();
                        runNext();
                    }
                }
            );
    }

    @Override
    protected void finishAnimation() {
        // If the section is finished before the timer fires, cancelling the timer stops it from
        // later calling finishAnimation and runNext again.
        if ( timerHandler != null ) {
            timerHandler.cancel();
            timerHandler = null;
        }
        super.finishAnimation();
    }

    @Override
    public boolean isActive() {
        return true;
    }

}
