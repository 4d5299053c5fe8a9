/*
 * Adds a string error code and a message to the inherited correlation id; the two-argument
 * constructor fills both at once, while the empty one leaves both null until the setters run.
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * <pre>
 * Base of the context (connection) errors: a textual error code and a message.
 * </pre>
 */
public abstract class AbstractConnectionError extends AbstractCorrelationIdInfo {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String message;

	public AbstractConnectionError() {
	}

	public AbstractConnectionError(String errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// getSimpleName reports the runtime subclass, so a subclass prints as "SomeError
		// [errorCode=E1, message=m, [AbstractCorrelationIdInfo [correlationId=null]]]" without
		// overriding this method.
		return getClass().getSimpleName() + " [errorCode=" + errorCode + ", message=" + message + ", [" + super.toString() + "]]";
	}
}
