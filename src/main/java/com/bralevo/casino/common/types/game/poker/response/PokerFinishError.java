/*
 * Error response for the poker finish step; the no-argument constructor delegates with exception
 * id 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerFinishError extends AbstractCasinoGameError {

	public PokerFinishError(int exceptionId) {
		super(exceptionId);
	}
	
	public PokerFinishError() {
		this(0);
	}

	
}
