/*
 * Event carrying one paused flag, set only by the constructor and returned by isPaused.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class PauseGameEvent extends Event {

	private boolean paused;
	
	
	public PauseGameEvent(boolean paused) {
		this.paused = paused;
	}


	public boolean isPaused() {
		return paused;
	}
}
