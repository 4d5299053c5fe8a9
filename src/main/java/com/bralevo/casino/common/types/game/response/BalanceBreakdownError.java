package com.bralevo.casino.common.types.game.response;

/**
 * Balance breakdown error
 */
public class BalanceBreakdownError extends AbstractCasinoGameError {

    /**
     * Constructor
     * 
     * @param errCode
     */
	public BalanceBreakdownError(int errCode) {
		super(errCode);
	}

    /**
     * Default Constructor
     */
	public BalanceBreakdownError() {
		// Default error code 0 is passed up when no code is given.
		super(0);
	}

}
