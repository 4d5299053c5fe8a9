/*
 * UI event carrying one flag, fixed at construction and read back through isBlocked.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class BlockUIEvent extends Event {
	private boolean blocked;

	public BlockUIEvent(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isBlocked() {
		return blocked;
	}
}
