/*
 * Stores a property's listeners as an immutable-reference state object that the property keeps in
 * a field. It starts as null when there are no listeners, becomes a single-listener holder on the
 * first add, and becomes a growable two-array holder on the second add. Each static method takes
 * the current helper and returns the one to store back, so callers must always reassign the
 * result. Dispatch through the static invalidate and fireChange does nothing when the helper is
 * null.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Objects;

public abstract class PropertyHelper<T> {
    private PropertyHelper() {
    }


    /**
     * A null helper means no listeners yet, so the first listener creates a single-invalidation
     * holder. Otherwise the current holder decides whether to upgrade itself.
     */
    public static <E> PropertyHelper<E> addListener(PropertyHelper<E> helper, InvalidationListener listener) {
        Objects.requireNonNull(listener);
        if (helper == null) {
            helper = new SingleInvalidation<>(listener);
        } else {
            helper = helper.addListener(listener);
        }
        return helper;
    }

    abstract PropertyHelper<T> addListener(InvalidationListener listener);

    public static <E> PropertyHelper<E> addListener(PropertyHelper<E> helper, ChangeListener<? super E> listener) {
        Objects.requireNonNull(listener);
        if (helper == null) {
            helper = new SingleChange<>(listener);
        } else {
            helper = helper.addListener(listener);
        }
        return helper;
    }

    abstract PropertyHelper<T> addListener(ChangeListener<? super T> listener);

    /**
     * Removing from a null helper returns null unchanged. A single holder may return null once its
     * only listener is removed.
     */
    public static <E> PropertyHelper<E> removeListener(PropertyHelper<E> helper, InvalidationListener listener) {
        if (helper != null)
            return helper.removeListener(listener);
        return helper;
    }

    abstract PropertyHelper<T> removeListener(InvalidationListener listener);

    public static <E> PropertyHelper<E> removeListener(PropertyHelper<E> helper, ChangeListener<? super E> listener) {
        if (helper != null)
            return helper.removeListener(listener);
        return helper;
    }

    abstract PropertyHelper<T> removeListener(ChangeListener<? super T> listener);

    public static <E> void invalidate(PropertyHelper<E> helper, Observable observable) {
        if (helper != null) {
            helper.invalidate(observable);
        }
    }

    abstract void invalidate(Observable observable);

    /**
     * Old and new values are passed through as given. Any comparison to skip unchanged values has
     * to happen in the caller.
     */
    public static <E> void fireChange(PropertyHelper<E> helper, ObservableValue<E> property, E oldValue, E newValue) {
        if (helper != null) {
            helper.fireChange(property, oldValue, newValue);
        }
    }

    abstract void fireChange(ObservableValue<? extends T> property, T oldValue, T newValue);

    /**
     * Holds exactly one change listener. Invalidation events therefore do nothing, and adding any
     * second listener returns a new Multiple that carries this listener along.
     */
    private static class SingleChange<T> extends PropertyHelper<T> {
        private final ChangeListener<? super T> listener;

        private SingleChange(ChangeListener<? super T> listener) {
            this.listener = listener;
        }

        @Override
        PropertyHelper<T> addListener(ChangeListener<? super T> listener) {
            return new Multiple<>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> addListener(InvalidationListener listener) {
            // The invalidation listener goes first only because the mixed Multiple constructor
            // takes the invalidation listener first. Order within each kind is still preserved.
            return new Multiple<>(listener, this.listener);
        }

        @Override
        PropertyHelper<T> removeListener(ChangeListener<? super T> listener) {
            // Equality is used rather than identity. Returning null tells the caller that no
            // listeners remain.
            if (listener != null && listener.equals(this.listener)) {
                return null;
            }
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(InvalidationListener listener) {
            return this;
        }

        @Override
        void invalidate(Observable observable) {
        }

        @Override
        void fireChange(ObservableValue<? extends T> property, T oldValue, T newValue) {
            listener.changed(property, oldValue, newValue);
        }
    }

    /**
     * Mirror of SingleChange for one invalidation listener, where fireChange is the event that is
     * ignored.
     */
    private static class SingleInvalidation<T> extends PropertyHelper<T> {
        private final InvalidationListener listener;

        private SingleInvalidation(InvalidationListener listener) {
            this.listener = listener;
        }

        @Override
        PropertyHelper<T> addListener(ChangeListener<? super T> listener) {
            return new Multiple<>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> addListener(InvalidationListener listener) {
            return new Multiple<>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> removeListener(ChangeListener<? super T> listener) {
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(InvalidationListener listener) {
            if (listener != null && listener.equals(this.listener)) {
                return null;
            }
            return this;
        }

        @Override
        void invalidate(Observable observable) {
            listener.invalidated(observable);
        }

        @Override
        void fireChange(ObservableValue<? extends T> property, T oldValue, T newValue) {
        }
    }

    /**
     * Keeps invalidation and change listeners in separate arrays, each paired with a live count.
     * An array stays null until a listener of that kind is added. Once created, this holder never
     * reverts to a single holder or null.
     */
    private static class Multiple<T> extends PropertyHelper<T> {
        private static final int DEFAULT_CAPACITY = 4;
        private static final int RESIZE_FACTOR = 2;

        private InvalidationListener[] invalidationListeners;
        private ChangeListener<? super T>[] changeListeners;
        private int invalidationSize;
        private int changeSize;

        /**
         * Add and remove requests queued while a dispatch is running. They are replayed when lock
         * drops back to zero.
         */
        private ArrayList<Handler<Void>> actions;
        /**
         * Nesting depth of invalidate and fireChange calls on this holder. A listener that fires
         * the same property again raises it to 2.
         */
        private int lock;

        private Multiple(ChangeListener<? super T> listener1, ChangeListener<? super T> listener2) {
            initChangeListeners();
            add(listener1);
            add(listener2);
        }

        private Multiple(InvalidationListener listener1, InvalidationListener listener2) {
            initInvalidationListeners();
            add(listener1);
            add(listener2);
        }

        /**
         * Used when the first listener was an invalidation listener and the second a change
         * listener, so both arrays are created here.
         */
        private Multiple(InvalidationListener listener1, ChangeListener<? super T> listener2) {
            initInvalidationListeners();
            add(listener1);
            initChangeListeners();
            add(listener2);
        }

        @Override
        PropertyHelper<T> addListener(ChangeListener<? super T> listener) {
            // While a dispatch is in progress, the array and count must not change under the
            // running loop. The add is therefore wrapped and deferred until the outermost dispatch
            // finishes.
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        if (changeListeners == null) {
                            initChangeListeners();
                        }
                        add(listener);
                    }
                });
            } else {
                if (changeListeners == null) {
                    initChangeListeners();
                }
                add(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> addListener(InvalidationListener listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        if (invalidationListeners == null) {
                            initInvalidationListeners();
                        }
                        add(listener);
                    }
                });
            } else {
                if (invalidationListeners == null) {
                    initInvalidationListeners();
                }
                add(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(InvalidationListener listener) {
            // Removal is deferred during dispatch the same way as adding, so a listener removed by
            // another listener is still called in the current pass.
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        remove(listener);
                    }
                });
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(ChangeListener<? super T> listener) {
            if (lock > 0) {
                initActions();
                actions.add((new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        remove(listener);
                    }
                }));
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        void invalidate(Observable observable) {
            // The finally block decrements lock and runs deferred actions even if a listener
            // throws. Without it, later mutations would be queued forever.
            try {
                lock++;
                // The loop reads invalidationSize on each pass. This is stable because all
                // mutations during dispatch are deferred. When only change listeners exist, the
                // size is 0 and the null array is never read.
                for (int i = 0; i < invalidationSize; i++) {
                    invalidationListeners[i].invalidated(observable);
                }
            } finally {
                lock--;
                performDeferred();
            }
        }

        @Override
        void fireChange(ObservableValue<? extends T> property, T oldValue, T newValue) {
            try {
                lock++;
                for (int i = 0; i < changeSize; i++) {
                    changeListeners[i].changed(property, oldValue, newValue);
                }
            } finally {
                lock--;
                performDeferred();
            }
        }


        private void add(ChangeListener<? super T> listener) {
            // Grows before writing, so the slot at changeSize always exists. With capacity 4 and
            // size 4, a new array of 8 is made and the 4 entries are copied.
            changeListeners = resizeIfNeedChange(changeListeners, changeSize);
            changeListeners[changeSize++] = listener;
        }

        private void add(InvalidationListener listener) {
            invalidationListeners = resizeIfNeedInvalidation(invalidationListeners, invalidationSize);
            invalidationListeners[invalidationSize++] = listener;
        }

        private ChangeListener[] resizeIfNeedChange(ChangeListener[] listeners, int size) {
            int oldCapacity = listeners.length;
            // This is the same test as size >= capacity, so growth happens exactly when the array
            // is full.
            if (size > oldCapacity - 1) {
                ChangeListener[] old = listeners;
                listeners = new ChangeListener[oldCapacity * RESIZE_FACTOR];
                System.arraycopy(old, 0, listeners, 0, size);
            }
            return listeners;
        }

        private InvalidationListener[] resizeIfNeedInvalidation(InvalidationListener[] listeners, int size) {
            int oldCapacity = listeners.length;
            if (size > oldCapacity - 1) {
                InvalidationListener[] old = listeners;
                listeners = new InvalidationListener[oldCapacity * RESIZE_FACTOR];
                System.arraycopy(old, 0, listeners, 0, size);
            }
            return listeners;
        }

        /**
         * The count drops only when a matching entry was actually found. An unknown listener
         * leaves the size unchanged.
         */
        private void remove(ChangeListener listener) {
            if (remove(changeListeners, listener, changeSize)) {
                changeSize--;
            }
        }

        private void remove(InvalidationListener listener) {
            if (remove(invalidationListeners, listener, invalidationSize)) {
                invalidationSize--;
            }
        }

        /**
         * Returns false for an empty list, a null listener, or a never-created array. Only the
         * first equal entry is removed, so a listener added twice needs two removals.
         */
        private boolean remove(Object[] listeners, Object listener, int size) {
            if (size != 0 && listener != null && listeners != null) {
                for (int i = 0; i < size; i++) {
                    if (listener.equals(listeners[i])) {
                        // Shifts the tail left over the match. For size 3 and a match at index 0,
                        // two entries move and slot 2 is cleared so the array does not keep a
                        // reference to the removed listener.
                        int numMoved = size - i - 1;
                        System.arraycopy(listeners, i + 1, listeners, i, numMoved);
                        listeners[size - 1] = null;
                        return true;
                    }
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private void performDeferred() {
            // Only the outermost dispatch replays the queue. Inner nested calls return with lock
            // still above zero. Each queued action calls add or remove directly, so replaying adds
            // nothing to the list being walked.
            if (lock == 0 && actions != null) {
                int size = actions.size();
                for (int i = 0; i < size; i++) {
                    actions.get(i).handle(null);
                }
                actions.clear();
            }
        }

        private void initInvalidationListeners() {
            invalidationListeners = new InvalidationListener[DEFAULT_CAPACITY];
            invalidationSize = 0;
        }

        private void initChangeListeners() {
            changeListeners = new ChangeListener[DEFAULT_CAPACITY];
            changeSize = 0;
        }

        private void initActions() {
            if (actions == null) {
                actions = new ArrayList<Handler<Void>>();
            }
        }
    }
}
