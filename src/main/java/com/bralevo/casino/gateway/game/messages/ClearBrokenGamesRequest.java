/*
 * Request naming the player by username and the game by its short name. Both are plain nullable
 * strings, set after construction and printed before the base class's text.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IClearBrokenGamesRequest;

/**
 * Clears the pending bets of the player's broken game.
 */
public class ClearBrokenGamesRequest extends AbstractGameRequest implements IClearBrokenGamesRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the enum when the class loads, so it is not a compile-time constant and cannot
	 * serve as a switch case label.
	 */
	public static final int ID = MessagesEnumCasino.CasinoClearBrokenGamesRequest.getId();

	private String username;
	private String gameShortName;

	public ClearBrokenGamesRequest() {
		super(ID);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGameShortName() {
		return gameShortName;
	}

	public void setGameShortName(String gameShortName) {
		this.gameShortName = gameShortName;
	}

	@Override
	public String toString() {
		return "ClearBrokenGamesRequest [username=" + username + ", gameShortName=" + gameShortName + ", " + super.toString() + "]";
	}

}
