/*
 * Casino game error with an integer code, defaulting to 0.
 */
package com.bralevo.casino.common.types.game.response;

public class PickBonusError extends AbstractCasinoGameError {
	public PickBonusError(int code) {
		super(code);
	}

	public PickBonusError() {
		super(0);
	}
}
