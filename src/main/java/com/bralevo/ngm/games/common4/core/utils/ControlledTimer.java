package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

import playn.core.util.Clock;

/**
 * Synthetic timer variation that allows suspend controls.
 *
 */
public class ControlledTimer extends SyntheticTimer {

    protected Clock clock;
    protected boolean paused;
    /**
     * pauseOffset adds up the total paused time. update subtracts it from the frame time, so the
     * timer does not jump ahead after a resume.
     */
    protected double pauseStart;
    protected double pauseOffset;

    /**
     * @param clock clock of the timer
     */
    public ControlledTimer(Clock clock) {
        super(clock.time());
        this.clock = clock;
    }

    /**
     * @return clock current time
     */
    @Override
    public double now() {
        return clock.time();
    }

    @Override
    public void update(double frameTime) {
        if (paused) {
            return;
        }
        super.update(frameTime - pauseOffset);
    }

    /**
     * Pause timer [same state ignored]
     */
    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        // The pause start is taken from the clock, not from the frame time.
        pauseStart = now();
    }

    /**
     * Resume timer [same state ignored]
     */
    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        pauseOffset += now() - pauseStart;
    }

    public boolean isPaused() {
        return paused;
    }
}
