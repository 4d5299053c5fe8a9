/*
 * Base error subtype whose no-argument constructor uses code 0 and whose other constructor takes
 * the code.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class ReserveBrokenGamesError extends BaseError {
	
	public ReserveBrokenGamesError() {
		super(0);
	}

	public ReserveBrokenGamesError(int errorCode) {
		super(errorCode);
	}
}
