/*
 * Carries a message but no cause, and needs no throws clause.
 */
package com.dalrito.sdk;

/**
 * The native net could not be opened or run. Unchecked, as native code throws it.
 */
public class NetException extends RuntimeException {

    public NetException(String message) {
        super(message);
    }
}
