/*
 * Error type for spins; the no-argument constructor passes error code 0 to
 * AbstractCasinoGameError.
 */
package com.bralevo.casino.common.types.game.response;

public class SpinError extends AbstractCasinoGameError {

	public SpinError(int errorCode) {
		super(errorCode);
	}

	public SpinError() {
		super(0);
	}
}
