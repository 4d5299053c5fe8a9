/*
 * Unchecked exception for media playback failures, constructible from a message, a cause, or both.
 */
package com.bralevo.ngm.uicore.media;

public class MediaException extends RuntimeException {
    public MediaException(String message) { super(message); }
    public MediaException(String message, Throwable cause) { super(message, cause); }
    public MediaException(Throwable cause) { super(cause); }
}
