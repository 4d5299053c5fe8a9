/*
 * Error for an action request; both constructors only delegate to CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonActionError extends CommonBaseError {

	public CommonActionError() {
	}

	public CommonActionError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
