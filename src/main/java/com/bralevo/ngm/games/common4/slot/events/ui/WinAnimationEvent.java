/*
 * UI event that carries one Action value, PAUSE or RESUME, fixed at construction and read back
 * through the getter.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

public class WinAnimationEvent extends Event {

    public enum Action {
        PAUSE, RESUME
    }

    private Action action;

    public WinAnimationEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

}
