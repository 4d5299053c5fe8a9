/*
 * Payload-free response message with the fixed id -100, dispatched like any other event; toString
 * returns a constant name.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public final class ConnectEvent extends ResponseMessage {

	private static final long serialVersionUID = -886920806080831217L;
	public static final int ID = -100;

	public ConnectEvent() {
		super(ID);
	}

	@Override
	public String toString() {
		return "ConnectEvent";
	}

}
