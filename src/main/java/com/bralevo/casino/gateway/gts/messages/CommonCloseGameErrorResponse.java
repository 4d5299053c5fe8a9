/*
 * Response that carries a CommonCloseGameError payload under the close-game error id. It can be
 * built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonCloseGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonCloseGameErrorResponse extends DataResponseMessage<CommonCloseGameError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameErrorResponse.getId();

	public CommonCloseGameErrorResponse() {
		super(ID);
	}

	public CommonCloseGameErrorResponse(CommonCloseGameError data) {
		super(ID, data);
	}

}
