/*
 * A request to kill a game window session, carrying a game type and a game window id. Both fields
 * start null and are filled through setters after the no-argument constructor stamps the fixed
 * message id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IKillGameWindowSession;

public class KillGameWindowSessionRequest extends AbstractGameRequest implements IKillGameWindowSession {

    private static final long serialVersionUID = 7869273499201211091L;
	/**
	 * Resolved once when the class loads, from the casino message enum, and passed to the
	 * superclass by every instance.
	 */
	public static final int ID = MessagesEnumCasino.CasinoKillWindowSessionRequest.getId();
	private String gameType;
	private String gameWindowId;
	
	public String getGameWindowId() {
		return gameWindowId;
	}

	public void setGameWindowId(String gameWindowId) {
		this.gameWindowId = gameWindowId;
	}

	public KillGameWindowSessionRequest() {
		super(ID);
	}

    @Override
    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    public String toString() {
        return "KillGameWindowSessionRequest [gamType=" + gameType + ", gameWindowId=" + gameWindowId + ", " + super.toString() + "]";
    }
}
