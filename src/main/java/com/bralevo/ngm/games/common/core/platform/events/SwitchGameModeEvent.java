/*
 * Event carrying a GameMode, set at construction and read through getMode; null is stored as
 * passed.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.games.common.core.model.GameMode;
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
