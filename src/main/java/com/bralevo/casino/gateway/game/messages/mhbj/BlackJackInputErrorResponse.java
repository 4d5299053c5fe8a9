/*
 * Wraps a BlackJackInputError payload in a DataResponseMessage tagged with the casino input-error
 * id; constructing it without data passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackInputErrorResponse extends DataResponseMessage<BlackJackInputError> {

	private static final long serialVersionUID = -3159048347127632386L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackInputErrorResponse.getId();

	public BlackJackInputErrorResponse() {
		super(ID);
	}

	/**
	 * The payload goes to the superclass with no check here, so a null payload is passed through.
	 */
	public BlackJackInputErrorResponse(BlackJackInputError data) {
		super(ID, data);
	}
}
