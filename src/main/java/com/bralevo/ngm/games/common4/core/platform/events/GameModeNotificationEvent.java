/*
 * Reports a GameMode value to listeners; the value is fixed when the event is created and
 * getGameMode returns it as-is, including null.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

public class GameModeNotificationEvent extends Event {
    private GameMode gameMode;

    public GameModeNotificationEvent(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
