package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.system.common.types.api.error.BaseError;

/**
 * The game error message
 */
public abstract class AbstractCasinoGameError extends BaseError implements IGameWindowId {
	/**
	 * Game window id.
	 */
	private String windowId;

	/**
	 * Ctor.
	 * 
	 * @param errorCode
	 *            	Error code
	 */
	public AbstractCasinoGameError(int errorCode) {
		// Window id starts as null and is set only through the setter.
		super(errorCode);
	}

	/**
	 * Ctor.
	 * 
	 * @param systemErrorCode
	 *            	System error code
	 * @param errorCode
	 *            	Error code
	 * @param description
	 *            	Error description
	 */
	public AbstractCasinoGameError(int systemErrorCode, int errorCode, String description) {
		super(systemErrorCode, errorCode, description);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getWindowId() {
		return windowId;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Wraps the parent text with the window id in front so errors can be traced to a game
		// window.
		return "AbstractCasinoGameError[windowId=" + windowId + ", " + super.toString() + "]";
	}
}
