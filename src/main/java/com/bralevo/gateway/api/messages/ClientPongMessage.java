/*
 * A synchronous response message carrying an optional mode string, which starts as null; its ID
 * comes from the ClientPong constant (18), and toString lists the mode before the superclass text.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.SynchronousResponseMessage;

public class ClientPongMessage extends SynchronousResponseMessage {

	private static final long serialVersionUID = -3974280810401579674L;
	public static Integer ID = MessagesEnum.ClientPong.getId();
	
	private String mode;

	public ClientPongMessage() {
		super(ClientPongMessage.ID);
		this.mode = null;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String toString() {
		return TypesUtils.getClassName(getClass()) + " [mode=" + mode + ", " + super.toString() + "]";
	}

}
