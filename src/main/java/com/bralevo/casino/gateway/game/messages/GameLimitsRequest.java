/*
 * Extends RequestMessage directly, unlike the neighbouring requests built on AbstractGameRequest,
 * and carries only the game's short name.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGameLimitsRequest;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * Asks for the bet limits of a game.
 */
public class GameLimitsRequest extends RequestMessage implements IGameLimitsRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the enum when the class loads, so it is not a compile-time constant and cannot
	 * serve as a switch case label.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGameLimitsRequest.getId();

	private String gameShortName;

	public GameLimitsRequest() {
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
		return "GameLimitsRequest [gameShortName=" + gameShortName + ", " + super.toString() + "]";
	}

}
