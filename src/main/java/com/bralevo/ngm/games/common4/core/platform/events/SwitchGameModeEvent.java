/*
 * Carries a target GameMode fixed at construction; getMode returns that value unchanged, including
 * null.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

public class SwitchGameModeEvent extends Event {

    private GameMode mode;

    public SwitchGameModeEvent(GameMode mode) {
        this.mode = mode;
    }

    public GameMode getMode() {
        return mode;
    }
}
