/*
 * Error type for a failed context creation, keeping AbstractConnectionError's behaviour under its
 * own class and serial version.
 */
package com.bralevo.system.common.types.api.connection;

/**
 * @see AbstractConnectionError general errors doc
 * 
 */
public class CreateContextError extends AbstractConnectionError {

	private static final long serialVersionUID = 6490387506072136964L;
	
	public CreateContextError() {
		super();
	}

	public CreateContextError(String errorCode, String message) {
		super(errorCode, message);
	}
}
