/*
 * Error type for a failed context leave, keeping AbstractConnectionError's behaviour under its own
 * class and serial version.
 */
package com.bralevo.system.common.types.api.connection;

/**
 * @see AbstractConnectionError general errors doc
 * 
 */
public class LeaveContextError extends AbstractConnectionError {

	private static final long serialVersionUID = 6210387506072136964L;
	
	public LeaveContextError() {
		super();
	}

	public LeaveContextError(String errorCode, String message) {
		super(errorCode, message);
	}
}
