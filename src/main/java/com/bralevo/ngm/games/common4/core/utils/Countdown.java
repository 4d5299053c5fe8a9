/*
 * Counts timeLeft down by step milliseconds on a repeating timer, passing the remaining time to
 * tickHandler after each step. endHandler runs once, when the count reaches zero or stop is
 * called. init sets the values before start, and cancel halts without the end handler. nativeTimer
 * picks the Essentials timer instead of the Project scheduler.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class Countdown {
	
	protected Timer.Handle timerHandle;
    protected int step = 1000;
    protected int timeLeft;
    protected Runnable endHandler;
    protected Handler<Integer> tickHandler;
    protected boolean active;
    protected boolean nativeTimer;
	
	public Countdown() {
		
	}
	
	public Countdown(boolean nativeTimer) {
		this.nativeTimer = nativeTimer;
	}

    public void init(int timeLeft, Handler<Integer> tickHandler, Runnable endHandler) {
        init(timeLeft, step, tickHandler, endHandler);
    }

    public void init(int timeLeft, int step, Handler<Integer> tickHandler, Runnable endHandler) {
        cancel();
        this.timeLeft = timeLeft;
        this.step = step;
        this.tickHandler = tickHandler;
        this.endHandler = endHandler;
    }

    public void start() {
        cancel();
        active = true;
        if (timeLeft > 0) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // The first run has delay 0, so the first decrement happens at once: 3000 with
                    // step 1000 reports 2000, 1000 and 0, while 2500 reports 1500, 500 and -500.
                    timeLeft -= step;
                    if (tickHandler != null) {
                        tickHandler.handle(timeLeft);
                    }
                    if (timeLeft <= 0) {
                        stop();
                    }
                }
            };
			if (nativeTimer) {
				timerHandle = Essentials.createTimer().atThenEvery(0, step, runnable);
			} else {
				timerHandle = Project.runAtThenEvery(0, step, runnable);
			}
        } else {
            // Zero or negative time ends at once; active was set just before, so stop still runs
            // onEnd.
            stop();
        }
    }

    public void stop() {
        // Guarded by active, so a second stop, or a stop after cancel, does nothing.
        if (isActive()) {
            cancel();
            onEnd();
        }
    }

    public void cancel() {
        active = false;
        if (timerHandle != null) {
            timerHandle.cancel();
        }
    }

    public boolean isActive() {
        return active;
    }

    protected void onEnd() {
        if (endHandler != null) {

            // The end handler is scheduled rather than called inline and is cleared afterwards, so
            // it runs at most once per init.
            Project.runAfter(0, endHandler);
            endHandler = null;
        }
    }
}
