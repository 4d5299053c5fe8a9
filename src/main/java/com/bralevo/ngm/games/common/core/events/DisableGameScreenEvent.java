/*
 * Event carrying one flag that says whether the game screen should be disabled; the no-argument
 * form sends false.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class DisableGameScreenEvent extends Event {

    private final boolean disabled;

    public DisableGameScreenEvent() {
        this(false);
    }

    public DisableGameScreenEvent(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
