/*
 * Wraps a GetURLsError as the data of a response. Both constructors pass the same enum id to the
 * base, whether the reply is built empty or around data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetURLsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a GetURLsRequest.
 */
public class GetURLsErrorResponse extends DataResponseMessage<GetURLsError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetURLsErrorResponse.getId();

	public GetURLsErrorResponse() {
		super(ID);
	}

	public GetURLsErrorResponse(GetURLsError data) {
		super(ID, data);
	}

}
