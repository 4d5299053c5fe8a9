/*
 * Base for game requests that name a game both by title and by numeric id; each subclass supplies
 * the message id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.core.messages.api.RequestMessage;

public abstract class CommonAbstractGtsGameRequest extends RequestMessage {
	private static final long serialVersionUID = 6388275589738415772L;

	/**
	 * This is a boxed Long, so an unset id stays null and prints as null.
	 */
	private Long gameId;
	private String gameTitle;

	public CommonAbstractGtsGameRequest(Integer id) {
		super(id);
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public Long getGameId() {
		return gameId;
	}

	@Override
	public String toString() {
		// Returns a bare fragment with no brackets or class label, so each subclass wraps it in
		// its own label.
		return "gameTitle=" + gameTitle + ", gameId=" + gameId + ", " + super.toString();
	}

}
