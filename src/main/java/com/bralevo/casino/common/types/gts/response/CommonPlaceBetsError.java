/*
 * Place-bets error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonPlaceBetsError extends CommonBaseError {

	public CommonPlaceBetsError() {
	}

	public CommonPlaceBetsError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
