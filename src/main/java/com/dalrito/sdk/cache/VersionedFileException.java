/*
 * Carries the offending file name as the exception message.
 */
package com.dalrito.sdk.cache;

/**
 * A file name that is not "name.version.ext".
 */
public class VersionedFileException extends Exception {

    public VersionedFileException(String name) {
        super(name);
    }
}
