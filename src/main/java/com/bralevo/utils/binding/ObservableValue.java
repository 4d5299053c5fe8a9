/*
 * Adds a readable value and a second kind of listener; the invalidation listeners from Observable
 * stay available beside the change listeners.
 */
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.ChangeListener;

/**
 * An observable that holds a value and tells its change listeners the old and the new one.
 */
public interface ObservableValue<T> extends Observable {
    T getValue();

    void addListener(ChangeListener<? super T> listener);

    void removeListener(ChangeListener<? super T> listener);
}
