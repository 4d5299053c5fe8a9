/*
 * Event naming a scene by string; the name is stored as given, null included, and returned
 * unchanged.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class CloseSceneEvent extends Event {
	
	private String sceneName;

	public CloseSceneEvent(String sceneName) {
		this.sceneName=sceneName;
	}

	public String getSceneName() {
		return sceneName;
	}
}
