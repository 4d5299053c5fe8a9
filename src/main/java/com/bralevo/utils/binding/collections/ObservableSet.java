/*
 * Declares a Set that is also Observable and lets set change listeners be added and removed; each
 * listener hears one operation at a time.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;

import java.util.Set;

/**
 * A set that tells its listeners about every change.
 */
public interface ObservableSet<E> extends Set<E>, Observable {
    void addListener(SetChangeListener<? super E> listener);

    void removeListener(SetChangeListener<? super E> listener);
}
