/*
 * A payload-free RequestMessage subtype identified by the ServerPong ID, 16; toString prefixes the
 * superclass description with the class name.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.RequestMessage;

public class ServerPongMessage extends RequestMessage {

	private static final long serialVersionUID = -2761475982780511341L;
	
	public static Integer ID = MessagesEnum.ServerPong.getId();
	
	public ServerPongMessage() {
		super(ServerPongMessage.ID);	
	}
	
	public String toString() {
		return "ServerPongMessage [" + super.toString() + "]";
	}
	
}
