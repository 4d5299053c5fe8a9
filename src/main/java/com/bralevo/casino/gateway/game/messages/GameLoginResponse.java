/*
 * Wraps a GameLoginInfo as the data of a response. Both constructors pass the same enum id to the
 * base, whether the reply is built empty or around data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a slot or table game login.
 */
public class GameLoginResponse extends DataResponseMessage<GameLoginInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGameLoginResponse.getId();

	public GameLoginResponse() {
		super(ID);
	}

	public GameLoginResponse(GameLoginInfo data) {
		super(ID, data);
	}

}
