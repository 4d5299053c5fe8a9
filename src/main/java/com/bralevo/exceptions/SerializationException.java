/*
 * An unchecked exception for serialization failures, with the standard message and cause
 * constructors and no state of its own.
 */
package com.bralevo.exceptions;

public final class SerializationException extends RuntimeException {

	public SerializationException() {
	}
	
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(Throwable cause) {
		super(cause);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
