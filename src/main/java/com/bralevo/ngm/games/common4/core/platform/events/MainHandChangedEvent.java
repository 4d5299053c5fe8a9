/*
 * Carries a single boolean, exposed through isLeft and set once at construction, with no setter to
 * change it.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainHandChangedEvent extends Event {

    private boolean isLeft;

    public MainHandChangedEvent(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
