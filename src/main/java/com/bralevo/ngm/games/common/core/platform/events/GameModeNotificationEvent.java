/*
 * Event carrying one GameMode value, set once by the constructor; null is accepted and returned by
 * getGameMode as is.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.games.common.core.model.GameMode;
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
