/*
 * The lowest binding type: it registers and unregisters the listeners that are told when it
 * becomes invalid.
 */
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * Something that tells its invalidation listeners when it changes.
 */
public interface Observable {
    void addListener(InvalidationListener listener);

    void removeListener(InvalidationListener listener);
}
