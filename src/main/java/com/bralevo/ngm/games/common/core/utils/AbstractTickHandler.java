/*
 * Turns the running elapsed value given to tick into a per-tick delta for a clock that subclasses
 * read after super.tick.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.project.Project;

import playn.core.util.Clock;

public abstract class AbstractTickHandler implements Project.TickHandler {

    protected Clock.Source clock = new Clock.Source(30);
    protected int lastElapsed = Project.currentTick();

    @Override
    public void tick(int elapsed) {
        clock.update(elapsed - lastElapsed);
        lastElapsed = elapsed;
    }
}
