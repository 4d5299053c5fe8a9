/*
 * Settle-bets error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonSettleBetsError extends CommonBaseError {

	public CommonSettleBetsError() {
	}

	public CommonSettleBetsError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
