/*
 * Open-game error; the two-argument constructor passes the code and message up to CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonOpenGameError extends CommonBaseError {
	
	public CommonOpenGameError() {
	}
	
	public CommonOpenGameError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
