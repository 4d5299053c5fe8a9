/*
 * Carries a paused flag fixed in the constructor and read through isPaused.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class PauseGameEvent extends Event {

    private boolean paused;

    public PauseGameEvent(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

}
