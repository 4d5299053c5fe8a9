/*
 * A checked signal that a write failed; the second constructor keeps the underlying cause.
 */
package com.dalrito.sdk;

/**
 * A write to preferences, files or the database did not stick.
 */
public class CommitException extends Exception {

    public CommitException() {
    }

    public CommitException(Throwable cause) {
        super(cause);
    }
}
