/*
 * Error response for the poker double step; the no-argument constructor delegates with exception
 * id 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerDoubleError extends AbstractCasinoGameError {

	public PokerDoubleError(int exceptionId) {
		super(exceptionId);
	}
	
	public PokerDoubleError() {
		this(0);
	}
	

}
