/*
 * Error response that wraps a ClientStateError payload under the enum ID for
 * CasinoClientStateErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ClientStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with client state error details
 */
public class ClientStateErrorResponse extends DataResponseMessage<ClientStateError> {

	/**
	 * Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5648555330128628062L;
	public static final int ID = MessagesEnumCasino.CasinoClientStateErrorResponse.getId();

	public ClientStateErrorResponse() {
		super(ID);
	}

	public ClientStateErrorResponse(ClientStateError data) {
		// Passes the ID together with the error payload to the superclass.
		super(ID, data);
	}
	
}
