/*
 * Event naming a button by string id, stored as passed and returned unchanged by getButtonId.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GameButtonActionEvent extends Event {
	private String buttonId;

	public GameButtonActionEvent(String buttonId) {
		this.buttonId = buttonId;
	}

	public String getButtonId() {
		return buttonId;
	}
}
