/*
 * Wraps a GameLimitsInfo as the data of a response. Both constructors pass the same enum id to the
 * base, whether the reply is built empty or around data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The bet limits of a game.
 */
public class GameLimitsResponse extends DataResponseMessage<GameLimitsInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGameLimitsResponse.getId();

	public GameLimitsResponse() {
		super(ID);
	}

	public GameLimitsResponse(GameLimitsInfo data) {
		super(ID, data);
	}

}
