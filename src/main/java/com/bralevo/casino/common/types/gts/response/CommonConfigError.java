/*
 * Config error; the two-argument constructor passes the code and message up to CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonConfigError extends CommonBaseError {
	
	public CommonConfigError() {
	}
	
	public CommonConfigError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
