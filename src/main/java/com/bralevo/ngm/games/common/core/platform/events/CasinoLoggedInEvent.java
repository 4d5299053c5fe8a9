/*
 * Event carrying a single logged-in flag, set only by the constructor and read back through
 * isLoggedIn.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class CasinoLoggedInEvent extends Event {
	
	private boolean loggedIn;
	
	public CasinoLoggedInEvent(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

}
