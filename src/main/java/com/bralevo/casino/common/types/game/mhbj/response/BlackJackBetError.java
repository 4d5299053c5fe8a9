/*
 * Error reply for a blackjack bet; the no-argument constructor passes error code 0 to the
 * superclass.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class BlackJackBetError extends AbstractCasinoGameError{

	public BlackJackBetError(int errorCode) {
		super(errorCode);
	}

	public BlackJackBetError() {
		super(0);
	}


}
