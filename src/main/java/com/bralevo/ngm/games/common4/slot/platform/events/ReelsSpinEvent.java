package com.bralevo.ngm.games.common4.slot.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Reel spin event */
public class ReelsSpinEvent extends Event {
    /**
     * True while the reels are spinning, false when they stop.
     */
    private boolean spin;

    /**
     * Creates a new event
     * @param spin reel spin state
     */
    public ReelsSpinEvent(boolean spin) {
        this.spin = spin;
    }

    public boolean isSpin() {
        return spin;
    }
}
