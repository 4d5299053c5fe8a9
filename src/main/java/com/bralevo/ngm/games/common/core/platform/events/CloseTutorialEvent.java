/*
 * Event that carries an IMessageCallback of String from sender to handler; the reference is stored
 * as given and getCallback returns it unchanged.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class CloseTutorialEvent extends Event {
	
	private IMessageCallback<String> callback;
	
	public CloseTutorialEvent(IMessageCallback<String> callback) {
		this.callback = callback;
	}

	public IMessageCallback<String> getCallback() {
		return callback;
	}
}
