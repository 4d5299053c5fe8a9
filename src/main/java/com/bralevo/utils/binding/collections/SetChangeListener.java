/*
 * Listener interface for observable sets. Each Change reports, for one operation, whether elements
 * were added or removed and which ones, and getSet gives the set that changed.
 */
package com.bralevo.utils.binding.collections;

import java.util.Collection;

public interface SetChangeListener<E> {

    void onChanged(Change<? extends E> change);

    /**
     * Elements added to or removed from a set by one operation.
     */
    abstract class Change<E> {
        private final ObservableSet<E> set;

        public Change(ObservableSet<E> set) {
            this.set = set;
        }

        public ObservableSet<E> getSet() {
            return set;
        }

        public abstract boolean wasAdded();

        public abstract boolean wasRemoved();

        public abstract Collection<? extends E> getElementAdded();

        public abstract Collection<? extends E> getElementRemoved();
    }
}
