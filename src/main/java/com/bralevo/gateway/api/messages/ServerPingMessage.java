/*
 * A payload-free ResponseMessage subtype identified by the ServerPing ID, 17; toString prefixes
 * the superclass description with the class name.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class ServerPingMessage extends ResponseMessage {

	private static final long serialVersionUID = -3974280810401579674L;
	public static Integer ID = MessagesEnum.ServerPing.getId();
	
	public ServerPingMessage() {
		super(ServerPingMessage.ID);	
	}
	
	public String toString() {
		return "ServerPingMessage [" + super.toString() + "]";
	}
	
}
