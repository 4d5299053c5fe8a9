/*
 * Config request that names only a game title. It extends RequestMessage directly, so unlike the
 * game requests it has no game id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsConfigRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonConfigRequest extends RequestMessage implements IGtsConfigRequest {
	private static final long serialVersionUID = -7847251128201678467L;
	/**
	 * Fixed when the class loads and handed to the base constructor for every instance.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigRequest.getId();

	private String gameTitle;

	public CommonConfigRequest() {
		super(ID);
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	public String toString() {
		// Prints as ConfigRequest with the title, followed by the base message's own text.
		return "ConfigRequest [gameTitle=" + gameTitle + ", " + super.toString() + "]";
	}

}
