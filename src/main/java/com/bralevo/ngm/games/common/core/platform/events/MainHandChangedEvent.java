/*
 * Event holding one boolean that isLeft returns; it is set by the constructor and no setter
 * exists.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainHandChangedEvent extends Event{
    private boolean isLeft;

    public MainHandChangedEvent(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
