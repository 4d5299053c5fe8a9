/*
 * Unchecked exception for an invalid path state, created bare or with a message.
 */
package com.bralevo.ngm.uicore.exceptions;

public class IllegalPathStateException extends RuntimeException {
    public IllegalPathStateException() {
    }

    public IllegalPathStateException(String s) {
        super(s);
    }
}
