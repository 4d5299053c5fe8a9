/*
 * Carries a failure's text and its Throwable as a ResponseMessage under the fixed id -102.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Local event for a connector failure (connect, send, receive or deserialize), with its own
 * negative id like ConnectEvent and DisconnectEvent.
 */
public class ErrorEvent extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = -102;

	/**
	 * Both fields stay null with the no-argument constructor; with no setters, only the
	 * two-argument constructor fills them.
	 */
	private String message;
	private Throwable cause;

	public ErrorEvent() {
		super(ID);
	}

	public ErrorEvent(String message, Throwable cause) {
		super(ID);
		this.message = message;
		this.cause = cause;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getCause() {
		return cause;
	}

	@Override
	public String toString() {
		return "ErrorEvent [message=" + message + ", cause=" + cause + "]";
	}
}
