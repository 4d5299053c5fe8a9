/*
 * Carries a nullable request id and a game type on top of the base game request, and passes the
 * enum's message id to the base constructor.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IExtendedGameAdvisorRequest;

/**
 * Asks for the detailed advisor dialog data of a game.
 */
public class ExtendedGameAdvisorRequest extends AbstractGameRequest implements IExtendedGameAdvisorRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorRequest.getId();

	/**
	 * A boxed Long, so it can be left null when no id is given.
	 */
	private Long requestId;
	private String gameType;

	public ExtendedGameAdvisorRequest() {
		super(ID);
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	@Override
	public String toString() {
		// Prints its own fields first, then the base class's text.
		return "ExtendedGameAdvisorRequest [requestId=" + requestId + ", gameType=" + gameType + ", " + super.toString() + "]";
	}

}
