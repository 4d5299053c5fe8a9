package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.Observable;

/**
 * Notified when an observable becomes invalid; the new value is not passed in.
 */
public interface InvalidationListener<T extends Observable> {

    /**
     * Called if the {@link Observable} becomes invalid.
     *
     * @param observable the observable that has become invalid
     */
    void invalidated(T observable);
}
