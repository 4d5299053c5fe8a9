/*
 * Gateway response carrying a SystemError. Both constructors pass ID, which is read from
 * MessagesEnum when the class is initialised, so every instance reports the same id.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.common.types.api.SystemError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response of the gateway to a request it could not take, id 10.
 */
public class BadRequestErrorMessage extends DataResponseMessage<SystemError> {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.BadRequestErrorMessage.getId();

	public BadRequestErrorMessage() {
		super(ID);
	}

	public BadRequestErrorMessage(SystemError data) {
		super(ID, data);
	}

}
