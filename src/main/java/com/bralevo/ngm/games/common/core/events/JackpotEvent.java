/*
 * Event carrying a single stopAnimation flag, read through isStopAnimation; the no-argument
 * constructor leaves the flag false.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class JackpotEvent extends Event {

    private boolean stopAnimation;

    public JackpotEvent() {
    }

    public JackpotEvent(boolean stopAnimation) {
        this.stopAnimation = stopAnimation;
    }

    public boolean isStopAnimation() {
        return stopAnimation;
    }
}
