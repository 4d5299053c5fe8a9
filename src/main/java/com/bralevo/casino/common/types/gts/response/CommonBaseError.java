/*
 * Shared parent of the game errors; both constructors only delegate to GtsBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonBaseError extends GtsBaseError {

	public CommonBaseError() {
	}

	public CommonBaseError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
