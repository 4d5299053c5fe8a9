/*
 * Close-game error; the two-argument constructor passes the code and message up to
 * CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonCloseGameError extends CommonBaseError {
	
	public CommonCloseGameError() {
	}
	
	public CommonCloseGameError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
