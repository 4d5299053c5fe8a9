/*
 * Error response that wraps a ClientResponseError payload under the enum ID for
 * CasinoClientResponseErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ClientResponseError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with client response error details
 */
public class ClientResponseErrorResponse extends DataResponseMessage<ClientResponseError> {

	/**
	 * Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 664752892822852882L;
	public static final int ID = MessagesEnumCasino.CasinoClientResponseErrorResponse.getId();

	public ClientResponseErrorResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public ClientResponseErrorResponse(ClientResponseError data) {
		super(ID, data);
	}
	
}
