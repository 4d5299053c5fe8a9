package com.bralevo.casino.common.types.game.response;

/**
 * The bonus error message
 */
public class BonusError extends AbstractCasinoGameError {

    private static final long serialVersionUID = 8020043220164414220L;

    /**
     * Constructor
     * 
     * @param errCode
     */
	public BonusError(int errCode) {
		super(errCode);
	}

    /**
     * Default Constructor
     */
	public BonusError() {
		// Default error code 0 is passed up when no code is given.
		super(0);
	}
}
