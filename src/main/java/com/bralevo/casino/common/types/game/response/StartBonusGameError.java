/*
 * Error result for starting a bonus game, built with a given code or with 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

public class StartBonusGameError extends AbstractCasinoGameError {

	public StartBonusGameError(int errorCode) {
		super(errorCode);
	}

	public StartBonusGameError() {
		super(0);
	}
}
