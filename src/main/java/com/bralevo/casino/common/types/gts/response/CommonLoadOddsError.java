/*
 * Load-odds error; the two-argument constructor passes the code and message up to CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadOddsError extends CommonBaseError {

	public CommonLoadOddsError() {
	}

	public CommonLoadOddsError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
