/*
 * Event pairing a button id with a string callback, both stored as given; the handler gets the id
 * through getButtonId and the callback through getCallback.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class ShowTutorialButtonEvent extends Event {
	
	private String buttonId;
	private IMessageCallback<String> callback;
	
	public ShowTutorialButtonEvent(String buttonId, IMessageCallback<String> callback) {
		this.buttonId = buttonId;
		this.callback = callback;
	}

	public String getButtonId() {
		return buttonId;
	}

	public IMessageCallback<String> getCallback() {
		return callback;
	}
}
