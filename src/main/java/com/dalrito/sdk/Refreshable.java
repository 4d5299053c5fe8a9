/*
 * Lets an implementer supply only refresh, which the default onChanged calls.
 */
package com.dalrito.sdk;

/**
 * A listener that answers a setting change by refreshing itself.
 */
public interface Refreshable extends ValueListener {

    void refresh() throws CommitException;

    @Override
    default void onChanged() throws CommitException {
        refresh();
    }
}
