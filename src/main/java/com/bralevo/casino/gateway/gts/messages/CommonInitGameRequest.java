/*
 * Open-game request that holds a game title and a real-mode number. It extends RequestMessage
 * directly rather than the shared game base, so it carries no game id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonInitGameRequest extends RequestMessage implements IOpenGameRequest {
	private static final long serialVersionUID = -4435057201931037883L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonInitGameRequest.getId();

	private String gameTitle;
	/**
	 * This is a primitive int, so an unset mode reads as 0.
	 */
	private int realMode;

	public CommonInitGameRequest() {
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
		// Unlike its siblings, this does not append the base message's text, so only these two
		// fields appear in logs.
		return "CommonInitGameRequest [realMode=" + realMode + ", gameTitle=" + gameTitle + "]";
	}

}
