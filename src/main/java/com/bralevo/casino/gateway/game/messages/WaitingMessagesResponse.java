/*
 * Carries a WaitingMessagesInfo payload under the CasinoWaitingMessagesResponse id. Errors travel
 * as WaitingMessagesErrorResponse, with another id and payload type.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.WaitingMessagesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The waiting messages of the requested types.
 */
public class WaitingMessagesResponse extends DataResponseMessage<WaitingMessagesInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesResponse.getId();

	public WaitingMessagesResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the messages info to the parent in one step.
	 */
	public WaitingMessagesResponse(WaitingMessagesInfo data) {
		super(ID, data);
	}

}
