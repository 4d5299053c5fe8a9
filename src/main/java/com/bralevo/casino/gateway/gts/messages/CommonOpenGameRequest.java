/*
 * Request to open a game, holding a game title and a real-mode flag stored as an int. Callers
 * create it empty, fill it through the setters and read it back through the IOpenGameRequest
 * getters.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonOpenGameRequest extends RequestMessage implements IOpenGameRequest {


	private static final long serialVersionUID = 5251951494379751760L;
	private String gameTitle;
	/**
	 * Reads as 0 until setRealMode is called, because an int field defaults to zero.
	 */
	private int realMode;
	
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonOpenGameRequest.getId();

	public CommonOpenGameRequest() {
		super(ID);
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	@Override
	public int getRealMode() {
		return realMode;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	@Override
	public String toString() {
		return "OpenGameRequest [gameTitle=" + gameTitle + ", realMode=" + realMode + ", " + super.toString() + "]";
	}

	
}
