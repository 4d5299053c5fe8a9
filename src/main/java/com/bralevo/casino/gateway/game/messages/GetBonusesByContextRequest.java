/*
 * Adds a nullable game type to the base game request. Unlike its neighbours it implements no extra
 * request interface.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Asks for the bonuses the player can trigger in the given game.
 */
public class GetBonusesByContextRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextRequest.getId();

	private String gameType;

	public GetBonusesByContextRequest() {
		super(ID);
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	@Override
	public String toString() {
		// Prints gameType first, then the base class's text, with gameType=null when it is unset.
		return "GetBonusesByContextRequest [gameType=" + gameType + ", " + super.toString() + "]";
	}

}
