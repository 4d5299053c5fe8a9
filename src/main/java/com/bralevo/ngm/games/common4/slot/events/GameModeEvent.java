/*
 * Event holding the GameMode given at construction, returned by getMode, with no setter to change
 * it.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.uicore.events.Event;

public class GameModeEvent extends Event {

    private GameMode mode;

    public GameModeEvent(GameMode mode) {
        this.mode = mode;
    }

    public GameMode getMode() {
        return mode;
    }
}
