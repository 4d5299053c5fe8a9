/*
 * Event pairing a page id with a string callback, both stored as given and returned unchanged.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class ShowTutorialPageEvent extends Event {
	
	private String pageId;
	private IMessageCallback<String> callback;
	
	public ShowTutorialPageEvent(String pageId, IMessageCallback<String> callback) {
		this.pageId = pageId;
		this.callback = callback;
	}

	public String getPageId() {
		return pageId;
	}

	/**
	 * The getter here is spelled getCallBack, with a capital B, unlike getCallback in the other
	 * callback events.
	 */
	public IMessageCallback<String> getCallBack() {
		return callback;
	}
}
