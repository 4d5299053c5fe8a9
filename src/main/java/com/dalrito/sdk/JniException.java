/*
 * Carries a message but no cause, since the only constructor takes a string.
 */
package com.dalrito.sdk;

/**
 * A native detection call failed. Unchecked, as native code throws it from calls that declare
 * nothing.
 */
public class JniException extends RuntimeException {

    public JniException(String message) {
        super(message);
    }
}
