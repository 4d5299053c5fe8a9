/*
 * Wraps a GameLoginError as the data of a response. Both constructors pass the same enum id to the
 * base, whether the reply is built empty or around data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLoginError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a slot or table game login.
 */
public class GameLoginErrorResponse extends DataResponseMessage<GameLoginError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGameLoginErrorResponse.getId();

	public GameLoginErrorResponse() {
		super(ID);
	}

	public GameLoginErrorResponse(GameLoginError data) {
		super(ID, data);
	}

}
