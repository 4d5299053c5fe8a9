/*
 * Error response for the poker collect step; the no-argument constructor passes exception id 0 to
 * the other constructor.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerCollectError extends AbstractCasinoGameError {

	public PokerCollectError(int exceptionId) {
		super(exceptionId);
	}

	public PokerCollectError() {
		this(0);
	}
	
}
