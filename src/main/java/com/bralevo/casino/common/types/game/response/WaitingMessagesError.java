/*
 * Error for a waiting-messages request; unlike the other errors here, it extends BaseError
 * directly rather than AbstractCasinoGameError.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class WaitingMessagesError extends BaseError {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the class shape stays the
	 * same.
	 */
	private static final long serialVersionUID = -4284182171953631565L;

	public WaitingMessagesError() {
		super(0);
	}

	public WaitingMessagesError(int errorCode) {
		super(errorCode);
	}
}
