/*
 * Login error that, through its first two constructors, always reports command id 6 and the name
 * COMMAND_NGLOGIN; the no-argument constructor uses error code 0.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class LoginError extends BaseError {
	private static final int COMMAND_ID = 6;

	public LoginError() {
		super(0, COMMAND_ID, "COMMAND_NGLOGIN");
	}

	public LoginError(int error) {
		super(error, COMMAND_ID, "COMMAND_NGLOGIN");
	}

	/**
	 * The only constructor that lets a caller choose a different command id and name.
	 */
	public LoginError(int error, int commandId, String commandName) {
		super(error, commandId, commandName);
	}
}
