/*
 * Error for the token login command. Both constructors fix command id 11020 and the name
 * COMMAND_LOGIN_TOKEN, and the no-argument one uses error code 0.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class LoginWithTokenError extends BaseError {
	private static final int COMMAND_ID = 11020;

	public LoginWithTokenError() {
		super(0, COMMAND_ID, "COMMAND_LOGIN_TOKEN");
	}

	public LoginWithTokenError(int error) {
		super(error, COMMAND_ID, "COMMAND_LOGIN_TOKEN");
	}
}
