/*
 * Error response for the poker double-select step; the no-argument constructor delegates with
 * exception id 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerDoubleSelectError extends AbstractCasinoGameError {

	public PokerDoubleSelectError(int exceptionId) {
		super(exceptionId);
	}

	public PokerDoubleSelectError() {
		this(0);
	}

}
