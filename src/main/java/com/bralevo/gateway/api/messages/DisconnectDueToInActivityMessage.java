/*
 * A response message with no payload fields, identified by the DisconnectDueToInactivity constant
 * (15); toString wraps the superclass description in the class name.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class DisconnectDueToInActivityMessage extends ResponseMessage {

	private static final long serialVersionUID = -2761475982780511341L;
	
	public static Integer ID = MessagesEnum.DisconnectDueToInactivity.getId();
	
	public DisconnectDueToInActivityMessage() {
		super(DisconnectDueToInActivityMessage.ID);	
	}
	
	public String toString() {
		return "DisconnectDueToInActivityMessage [" + super.toString() + "]";
	}
	
}
