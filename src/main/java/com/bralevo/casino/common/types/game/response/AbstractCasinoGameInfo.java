/*
 * Base class for casino game payloads; it adds a window id to the correlation data inherited from
 * AbstractCorrelationIdInfo and exposes it through IGameWindowId, so code that handles that
 * interface can read and set it.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Base of the casino game payloads: the correlation id of the request they answer and the game
 * window they belong to, as AbstractCasinoGameError carries it for errors.
 */
public abstract class AbstractCasinoGameInfo extends AbstractCorrelationIdInfo implements IGameWindowId {

	private static final long serialVersionUID = 1L;

	/**
	 * Game window id; null until the server or setWindowId sets it.
	 */
	private String windowId;

	@Override
	public String getWindowId() {
		return windowId;
	}

	@Override
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}

	@Override
	public String toString() {
		// Subclasses put their own fields first and append this, so a reply prints as e.g.
		// SpinInfo [results=..., AbstractCasinoGameInfo [windowId=w1, ...]].
		return "AbstractCasinoGameInfo [windowId=" + windowId + ", " + super.toString() + "]";
	}
}
