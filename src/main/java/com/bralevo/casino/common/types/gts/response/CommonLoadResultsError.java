/*
 * Load-results error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadResultsError extends CommonBaseError {

	public CommonLoadResultsError() {
	}

	public CommonLoadResultsError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
