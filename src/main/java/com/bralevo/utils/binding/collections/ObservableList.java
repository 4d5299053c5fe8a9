/*
 * Declares a List that is also Observable and lets list change listeners be added and removed;
 * each listener gets a Change for one operation.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;

import java.util.List;

/**
 * A list that tells its listeners about every change.
 */
public interface ObservableList<E> extends List<E>, Observable {
    void addListener(ListChangeListener<? super E> listener);

    void removeListener(ListChangeListener<? super E> listener);
}
