/*
 * Unchecked exception offering the four usual RuntimeException constructors (none, message,
 * message with cause, cause alone), so callers need not declare it.
 */
package com.bralevo.ngm.uicore.exceptions;

/**
 * Will be thrown when gl context is lost
 */
public class GLContextLostException extends RuntimeException {
    public GLContextLostException() {
    }

    public GLContextLostException(String s) {
        super(s);
    }

    public GLContextLostException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public GLContextLostException(Throwable throwable) {
        super(throwable);
    }
}
