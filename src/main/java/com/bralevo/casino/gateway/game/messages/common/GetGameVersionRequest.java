/*
 * A game request that names one game by its code, under the CasinoGetGameVersionRequest id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Asks for the version of a game.
 */
public class GetGameVersionRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetGameVersionRequest.getId();

	/**
	 * Null until set. Nothing here checks its format.
	 */
	private String gameCode;

	public GetGameVersionRequest() {
		super(ID);
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	@Override
	public String toString() {
		// The code prints without quotes, so an empty code shows nothing between "=" and ",".
		return "GetGameVersionRequest [gameCode=" + gameCode + ", " + super.toString() + "]";
	}

}
