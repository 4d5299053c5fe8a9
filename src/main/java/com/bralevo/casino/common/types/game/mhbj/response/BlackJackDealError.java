package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

/**
 * This class used to send deal error from server to client.
 */
public class BlackJackDealError extends AbstractCasinoGameError{

	/**
	 * Carries the error code of a failed deal back to the client.
	 */
	public BlackJackDealError(int errorCode) {
		super(errorCode);
	}

	public BlackJackDealError() {
		// Error code 0 marks a deal error that was built without a specific code.
		super(0);
	}

}
