/*
 * A game request holding one game mode value under the CasinoItalyGameModeRequest id, read through
 * IItalyGameModeRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IItalyGameModeRequest;

/**
 * Sets the Italian fun bonus game mode.
 */
public class ItalyGameModeRequest extends AbstractGameRequest implements IItalyGameModeRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoItalyGameModeRequest.getId();

	/**
	 * Boxed, so an unset mode stays null rather than 0. Callers must check for null before
	 * unboxing.
	 */
	private Integer gameMode;

	public ItalyGameModeRequest() {
		super(ID);
	}

	public Integer getGameMode() {
		return gameMode;
	}

	public void setGameMode(Integer gameMode) {
		this.gameMode = gameMode;
	}

	@Override
	public String toString() {
		// Prints the mode, or "null", first, then the parent's text inside the same brackets.
		return "ItalyGameModeRequest [gameMode=" + gameMode + ", " + super.toString() + "]";
	}

}
