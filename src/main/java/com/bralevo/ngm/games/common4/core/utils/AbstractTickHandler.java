/*
 * Drives a clock from project ticks, scaling each tick's time difference by a speed factor before
 * it reaches the clock.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.project.Project;

import playn.core.util.Clock;

public abstract class AbstractTickHandler implements Project.TickHandler {

    protected Clock.Source clock = new Clock.Source(30);
    /**
     * Starts from the tick current at construction, so the first tick counts only the time since
     * this handler was created.
     */
    protected int lastElapsed = Project.currentTick();
    protected float speed = 1f;

    /**
     * Updates clock
     *
     * @param elapsed
     */
    @Override
    public void tick(int elapsed) {
        // For example, elapsed going from 1000 to 1040 at speed 0.5 updates the clock by 20, and
        // the cast truncates any fraction.
        clock.update((int) ((elapsed - lastElapsed) * speed));
        lastElapsed = elapsed;
    }

    public Clock getClock() {
        return clock;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
