/*
 * Carries the short name of the game to leave, on top of the base game request. toString prints it
 * before the base class's text.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGameLogoutRequest;

/**
 * Logs the player out of a game.
 */
public class GameLogoutRequest extends AbstractGameRequest implements IGameLogoutRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Set from the enum at class load, so it is not a compile-time constant.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGameLogoutRequest.getId();

	private String gameShortName;

	public GameLogoutRequest() {
		super(ID);
	}

	public String getGameShortName() {
		return gameShortName;
	}

	public void setGameShortName(String gameShortName) {
		this.gameShortName = gameShortName;
	}

	@Override
	public String toString() {
		return "GameLogoutRequest [gameShortName=" + gameShortName + ", " + super.toString() + "]";
	}

}
