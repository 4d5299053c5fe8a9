/*
 * Error type for a failed context join, keeping AbstractConnectionError's behaviour under its own
 * class and serial version.
 */
package com.bralevo.system.common.types.api.connection;

/**
 * @see AbstractConnectionError general errors doc
 * 
 */
public class JoinContextError extends AbstractConnectionError {

	private static final long serialVersionUID = 6410387506072136964L;
	
	public JoinContextError() {
		super();
	}

	public JoinContextError(String errorCode, String message) {
		super(errorCode, message);
	}
}
