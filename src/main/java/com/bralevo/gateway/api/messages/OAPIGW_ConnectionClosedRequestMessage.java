/*
 * A request message with no fields of its own, identified by ID 201 from the enum; toString wraps
 * the superclass description in the class name.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.RequestMessage;

public class OAPIGW_ConnectionClosedRequestMessage extends RequestMessage {

	private static final long serialVersionUID = -5118719976998549218L;
	
	public static Integer ID = MessagesEnum.OAPIGW_ConnectionClosedRequestMessage.getId();
	
	public OAPIGW_ConnectionClosedRequestMessage() {
		super(OAPIGW_ConnectionClosedRequestMessage.ID);
	}
	
	public String toString() {
		return "OAPIGW_ConnectionClosedRequestMessage [" + super.toString() + "]";
	}

}
