/*
 * Balance error that extends GtsBaseError directly instead of going through CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CustomerBalanceError extends GtsBaseError {
	
	public CustomerBalanceError() {
	}
	
	public CustomerBalanceError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
