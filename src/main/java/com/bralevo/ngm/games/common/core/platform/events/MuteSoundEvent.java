/*
 * Event carrying one muted flag, fixed by the constructor and read through isMuted.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MuteSoundEvent extends Event {
	
	private boolean muted;

	public MuteSoundEvent(boolean muted) {
		this.muted=muted;
	}

	public boolean isMuted() {
		return muted;
	}
	
}
