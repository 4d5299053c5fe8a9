/*
 * Gateway notification with no payload; its id is ID from MessagesEnum, and toString wraps the
 * base text as "NoMoreConnectionsNotification [...]".
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Sent by the gateway when it takes no more connections from this client, id 300.
 */
public class NoMoreConnectionsNotification extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.NoMoreConnectionsNotification.getId();

	public NoMoreConnectionsNotification() {
		super(ID);
	}

	public String toString() {
		return "NoMoreConnectionsNotification [" + super.toString() + "]";
	}

}
