/*
 * Event carrying an int free-spins count set once by the constructor and returned unchanged by
 * getFreeSpinsCount.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class UpdateFreeSpinsBonusEvent extends Event {

	private int freeSpinsCount;

	public UpdateFreeSpinsBonusEvent(int freeSpinsCount) {
		this.freeSpinsCount = freeSpinsCount;
	}

	public int getFreeSpinsCount() {
		return freeSpinsCount;
	}
}
