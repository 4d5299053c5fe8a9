/*
 * Event carrying one float volume, stored as given with no range check.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class SoundVolumeEvent extends Event {
	private float volume;

	public SoundVolumeEvent(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}
}
