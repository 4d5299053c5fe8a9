/*
 * Error response for the poker deal step; the no-argument constructor delegates with exception id
 * 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerDealError extends AbstractCasinoGameError {

	public PokerDealError(int exceptionId) {
		super(exceptionId);
	}
	
	public PokerDealError() {
		this(0);
	}


}
