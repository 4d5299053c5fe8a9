/*
 * Carries a PickBonusError payload under the CasinoPickBonusErrorResponse id. The success reply,
 * PickBonusResponse, carries no payload.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.PickBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a PickBonusRequest.
 */
public class PickBonusErrorResponse extends DataResponseMessage<PickBonusError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoPickBonusErrorResponse.getId();

	public PickBonusErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the error payload to the parent in one call.
	 */
	public PickBonusErrorResponse(PickBonusError data) {
		super(ID, data);
	}

}
