/*
 * Load-win-lines error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadWinLinesError extends CommonBaseError {

	public CommonLoadWinLinesError() {
	}

	public CommonLoadWinLinesError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
