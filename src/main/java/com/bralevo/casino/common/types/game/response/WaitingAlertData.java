/*
 * Data holder for a waiting alert with three nullable strings and accessors; it implements IData
 * rather than extending a game payload base, so it has no window or correlation id.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A waiting alert message: its id, text and display type.
 */
public class WaitingAlertData implements IData {

	/**
	 * All three stay null until their setters run.
	 */
	private String messageId;
	private String message;
	private String displayType;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	@Override
	public String toString() {
		// getSimpleName lets a subclass print its own name in place of WaitingAlertData.
		return getClass().getSimpleName() + " [messageId=" + messageId + ", message=" + message + ", displayType=" + displayType + "]";
	}

}
