/*
 * Event carrying an int free-spins count, stored without validation, so zero or negative values
 * pass through.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class StartFreeSpinsBonusEvent extends Event {

	private int freeSpinsCount;

	public StartFreeSpinsBonusEvent(int freeSpinsCount) {
		this.freeSpinsCount = freeSpinsCount;
	}

	public int getFreeSpinsCount() {
		return freeSpinsCount;
	}
}
