/*
 * Carries a StartBonusGameError as the failure reply to starting the bonus game, always under the
 * bonus game error response id, so the receiver can tell it from the payload-free success reply.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.StartBonusGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a start of the bonus game.
 */
public class StartBonusGameErrorResponse extends DataResponseMessage<StartBonusGameError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoStartBonusGameErrorResponse.getId();

	public StartBonusGameErrorResponse() {
		super(ID);
	}

	public StartBonusGameErrorResponse(StartBonusGameError data) {
		super(ID, data);
	}

}
