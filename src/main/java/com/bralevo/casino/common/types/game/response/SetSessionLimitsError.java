/*
 * Session-limits error type whose two constructors differ only in the code they pass to
 * AbstractCasinoGameError; it adds no fields.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * Error reply to a session limits change; its message is shown to the player.
 */
public class SetSessionLimitsError extends AbstractCasinoGameError {

	/**
	 * The error code is passed unchanged to the parent class.
	 */
	public SetSessionLimitsError(int errorCode) {
		super(errorCode);
	}

	/**
	 * The no-argument form uses error code zero.
	 */
	public SetSessionLimitsError() {
		super(0);
	}
}
