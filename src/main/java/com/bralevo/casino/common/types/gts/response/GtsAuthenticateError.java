/*
 * Authentication error that extends GtsBaseError directly, passing the code and message straight
 * up.
 */
package com.bralevo.casino.common.types.gts.response;

public class GtsAuthenticateError extends GtsBaseError {

	public GtsAuthenticateError() {
	}

	public GtsAuthenticateError(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
