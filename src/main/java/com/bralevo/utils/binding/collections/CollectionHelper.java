/*
 * Keeps the listeners of one observable collection in a single list and dispatches to them through
 * static methods that accept a null helper. fireChange reaches only set and list change listeners,
 * and invalidate reaches only invalidation listeners, so an owner that wants both must call both.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener storage of an observable collection; C is the change type it fires. Callers store the
 * helper returned by add and remove: it is created by the first add and dropped with the last
 * listener.
 */
public class CollectionHelper<C> {
    /**
     * All three listener kinds share this list in registration order. A listener added twice is
     * stored and notified twice, and each remove drops only one copy.
     */
    private final List<Object> listeners = new ArrayList<Object>();

    private CollectionHelper() {
    }

    public static <C> CollectionHelper<C> addListener(CollectionHelper<C> helper, InvalidationListener listener) {
        return add(helper, listener);
    }

    public static <C> CollectionHelper<C> addListener(CollectionHelper<C> helper, SetChangeListener<?> listener) {
        return add(helper, listener);
    }

    public static <C> CollectionHelper<C> addListener(CollectionHelper<C> helper, ListChangeListener<?> listener) {
        return add(helper, listener);
    }

    public static <C> CollectionHelper<C> removeListener(CollectionHelper<C> helper, InvalidationListener listener) {
        return remove(helper, listener);
    }

    public static <C> CollectionHelper<C> removeListener(CollectionHelper<C> helper, SetChangeListener<?> listener) {
        return remove(helper, listener);
    }

    public static <C> CollectionHelper<C> removeListener(CollectionHelper<C> helper, ListChangeListener<?> listener) {
        return remove(helper, listener);
    }

    private static <C> CollectionHelper<C> add(CollectionHelper<C> helper, Object listener) {
        // Rejects null here, so dispatch never meets a null listener.
        if (listener == null) throw new NullPointerException();
        if (helper == null) helper = new CollectionHelper<C>();
        helper.listeners.add(listener);
        return helper;
    }

    private static <C> CollectionHelper<C> remove(CollectionHelper<C> helper, Object listener) {
        if (helper == null) return null;
        helper.listeners.remove(listener);
        // Null after the last listener goes, which fireChange and invalidate treat as no
        // listeners.
        return helper.listeners.isEmpty() ? null : helper;
    }

    /**
     * Tells each change listener about the change; a list change is reset for every listener, so
     * each one reads all its steps. Listeners added or removed meanwhile count from the next change.
     */
    @SuppressWarnings("unchecked")
    public static <C> void fireChange(CollectionHelper<C> helper, C change) {
        if (helper == null) return;
        // Iterates over a copy, so a listener that adds or removes listeners does not disturb the
        // current round.
        for (Object l : helper.listeners.toArray()) {
            // change must be the kind each listener expects: a set change for SetChangeListeners
            // and a list change for ListChangeListeners, otherwise the cast throws
            // ClassCastException.
            if (l instanceof SetChangeListener) {
                ((SetChangeListener) l).onChanged((SetChangeListener.Change) change);
            } else if (l instanceof ListChangeListener) {
                ((ListChangeListener.Change) change).reset();
                ((ListChangeListener) l).onChanged((ListChangeListener.Change) change);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <C> void invalidate(CollectionHelper<C> helper, Observable observable) {
        if (helper == null) return;
        for (Object l : helper.listeners.toArray()) {
            if (l instanceof InvalidationListener) {
                ((InvalidationListener) l).invalidated(observable);
            }
        }
    }
}
