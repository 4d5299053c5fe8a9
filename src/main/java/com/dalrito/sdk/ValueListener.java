/*
 * Implementations may throw CommitException from onChanged to report a failure to the caller.
 */
package com.dalrito.sdk;

/**
 * Told after a setting's new value has been committed.
 */
public interface ValueListener {

    void onChanged() throws CommitException;
}
