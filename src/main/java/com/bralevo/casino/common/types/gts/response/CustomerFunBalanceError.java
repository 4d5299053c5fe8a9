/*
 * Fun-balance error that extends GtsBaseError directly instead of going through CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CustomerFunBalanceError extends GtsBaseError {
	
	public CustomerFunBalanceError() {
	}
	
	public CustomerFunBalanceError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
