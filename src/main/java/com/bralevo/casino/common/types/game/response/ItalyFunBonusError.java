/*
 * Error response built on the shared base error, carrying an integer code that is 0 when none is
 * given.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class ItalyFunBonusError extends BaseError {

	public ItalyFunBonusError(int errorCode) {
		super(errorCode);
	}

	public ItalyFunBonusError() {
		super(0);
	}

}
