/*
 * Error type for a failed last-known-message-ID lookup, keeping AbstractConnectionError's
 * behaviour under its own class and serial version.
 */
package com.bralevo.system.common.types.api.connection;

/**
 * @see AbstractConnectionError general errors doc
 * 
 */
public class GetLastKnownMessageIdError extends AbstractConnectionError {

	private static final long serialVersionUID = 6410387506072146964L;
	
	public GetLastKnownMessageIdError() {
		super();
	}

	public GetLastKnownMessageIdError(String errorCode, String message) {
		super(errorCode, message);
	}
}
