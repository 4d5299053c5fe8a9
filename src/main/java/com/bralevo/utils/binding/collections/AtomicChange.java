/*
 * Change records for list edits made in one step, read through the Change cursor: next() is true
 * once, getFrom and getTo give the half-open range of new elements, and getRemoved gives what
 * left. CollectionHelper resets a change before each listener, so each listener sees that step.
 */
package com.bralevo.utils.binding.collections;

import java.util.Collections;
import java.util.List;

/**
 * A list change of exactly one step.
 */
public abstract class AtomicChange<E> extends ListChangeListener.Change<E> {
    /**
     * Start of the affected range in the list after the change, inclusive; to is exclusive, and
     * from == to means nothing was inserted.
     */
    private final int from;
    private final int to;
    private boolean read;

    public AtomicChange(int from, int to, ObservableList<E> list) {
        super(list);
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean next() {
        // True on the first call only, so a loop over next runs once until reset.
        if (read) return false;
        read = true;
        return true;
    }

    @Override
    public void reset() {
        read = false;
    }

    @Override
    public int getFrom() {
        return from;
    }

    @Override
    public int getTo() {
        return to;
    }

    @Override
    public String toString() {
        // An add of two elements at 2 prints "[2, 4) removed []".
        return "[" + from + ", " + to + ") removed " + getRemoved();
    }

    /**
     * The elements now in [from, to) were inserted.
     */
    public static class SimpleAddChange<E> extends AtomicChange<E> {
        public SimpleAddChange(int from, int to, ObservableList<E> list) {
            super(from, to, list);
        }

        @Override
        public List<E> getRemoved() {
            return Collections.emptyList();
        }
    }

    /**
     * One element was removed at from, and the elements now in [from, to) took its place.
     */
    public static class SimpleRemovedChange<E> extends AtomicChange<E> {
        private final List<E> removed;

        public SimpleRemovedChange(int from, int to, E removed, ObservableList<E> list) {
            super(from, to, list);
            // Wrapped in an immutable one-element list, so listeners cannot change it.
            this.removed = Collections.singletonList(removed);
        }

        @Override
        public List<E> getRemoved() {
            return removed;
        }
    }

    /**
     * The given elements were removed at from, and the elements now in [from, to) took their place.
     */
    public static class GenericAddRemoveChange<E> extends AtomicChange<E> {
        private final List<E> removed;

        public GenericAddRemoveChange(int from, int to, List<E> removed, ObservableList<E> list) {
            super(from, to, list);
            // Kept as passed, with no copy, so later edits to that list show through getRemoved.
            this.removed = removed;
        }

        @Override
        public List<E> getRemoved() {
            return removed;
        }
    }
}
