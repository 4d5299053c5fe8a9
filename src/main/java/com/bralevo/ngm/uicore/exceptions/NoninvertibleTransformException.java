/*
 * Unchecked exception for a transform that cannot be inverted; it always needs a message.
 */
package com.bralevo.ngm.uicore.exceptions;

public class NoninvertibleTransformException extends RuntimeException {
    public NoninvertibleTransformException(String s) {
        super(s);
    }
}
