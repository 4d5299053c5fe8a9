/*
 * Carries a WaitingMessagesError payload under the CasinoWaitingMessagesErrorResponse id. It is
 * the typed error counterpart of WaitingMessagesResponse.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.WaitingMessagesError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a WaitingMessagesRequest.
 */
public class WaitingMessagesErrorResponse extends DataResponseMessage<WaitingMessagesError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesErrorResponse.getId();

	public WaitingMessagesErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the error payload to the parent together.
	 */
	public WaitingMessagesErrorResponse(WaitingMessagesError data) {
		super(ID, data);
	}

}
