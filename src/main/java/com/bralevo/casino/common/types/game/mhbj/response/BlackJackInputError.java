/*
 * Error reply for a blackjack action input; the no-argument constructor uses error code 0.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class BlackJackInputError extends AbstractCasinoGameError{

	public BlackJackInputError(int errorCode) {
		super(errorCode);
	}

	public BlackJackInputError() {
		super(0);
	}

}
