/*
 * A synchronous request message with no fields of its own, whose numeric ID comes from the
 * ClientPing enum constant, 19.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;

public class ClientPingMessage extends SynchronousRequestMessage {

	private static final long serialVersionUID = -2761475982780511341L;
	
	public static Integer ID = MessagesEnum.ClientPing.getId();
	
	public ClientPingMessage() {
		super(ClientPingMessage.ID);
	}

	public String toString() {
		return "ClientPingMessage [" + super.toString() + "]";
	}

}
