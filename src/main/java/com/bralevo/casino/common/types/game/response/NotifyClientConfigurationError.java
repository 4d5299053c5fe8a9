/*
 * Base error subtype carrying an integer code, which is 0 when built without arguments.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class NotifyClientConfigurationError extends BaseError{
	
	public NotifyClientConfigurationError(int code) {
		super(code);
	}
	
	public NotifyClientConfigurationError() {
		super(0);
	}
}
