/*
 * Immutable event whose only payload is the anticipation phase, fixed at construction; the Action
 * enum names the three phases a listener can receive.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired by the reels while a stop is anticipated: when the anticipation starts, goes on to the next reel, and stops.
 */
public class AnticipationEvent extends Event {

    public enum Action {
        START, CONTINUE, STOP
    }

    private final Action action;

    public AnticipationEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
