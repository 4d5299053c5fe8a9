/*
 * Carries only a message; there is no constructor that takes a cause.
 */
package com.bralevo.exceptions;

/**
 * Unchecked, so parsers can raise it from deep inside their recursion without declaring it.
 */
public class ParseException extends RuntimeException {

	public ParseException(String message) {
		super(message);
	}

}
