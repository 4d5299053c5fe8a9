/*
 * Save-state error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonSaveStateError extends CommonBaseError {

	public CommonSaveStateError() {
	}

	public CommonSaveStateError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
