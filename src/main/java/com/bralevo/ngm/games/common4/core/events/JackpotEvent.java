/*
 * Event carrying a stopAnimation flag that is false after the no-argument constructor and has no
 * setter.
 */
package com.bralevo.ngm.games.common4.core.events;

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
