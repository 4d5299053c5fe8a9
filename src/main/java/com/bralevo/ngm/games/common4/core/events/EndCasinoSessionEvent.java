/*
 * Event carrying a message string that is set once at construction and never reassigned, since the
 * class has no setter.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class EndCasinoSessionEvent extends Event {
	private String displayMessage;
	
	public EndCasinoSessionEvent(String displayMessage) {
		this.displayMessage = displayMessage;
	}
	
	public String getDisplayMessage() {
		return displayMessage;
	}
}
