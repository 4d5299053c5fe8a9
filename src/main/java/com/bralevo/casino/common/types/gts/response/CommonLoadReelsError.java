/*
 * Load-reels error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadReelsError extends CommonBaseError {

	public CommonLoadReelsError() {
	}

	public CommonLoadReelsError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
