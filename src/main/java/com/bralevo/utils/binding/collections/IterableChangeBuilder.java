/*
 * Groups removals reported one at a time into list change steps and wraps them as one composite
 * Change. A removal at the same index as the open step extends that step, because removing there
 * shifts the next element into that index; any other index closes the step and opens a new one.
 * buildAndReset closes the open step and returns a composite change. Its next() walks every inner
 * change in turn, resetting each before reading it, so the composite can be read again after
 * reset().
 */
package com.bralevo.utils.binding.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects removals made one by one into one change; removals at the same index (each one
 * shifting the next element into place) form one step.
 */
public class IterableChangeBuilder<E> {
    private final ObservableList<E> list;
    /**
     * Closed steps in order; the index of each step refers to the list as left by the steps before
     * it.
     */
    private List<ListChangeListener.Change<? extends E>> steps = new ArrayList<ListChangeListener.Change<? extends E>>();
    /**
     * Index of the open step; it means something only while removed is non-null.
     */
    private int from = -1;
    /**
     * Elements of the open step; null means no step is open, which is how nextRemove and flush
     * tell.
     */
    private List<E> removed;

    public IterableChangeBuilder(ObservableList<E> list) {
        this.list = list;
    }

    public void nextRemove(int index, E element) {
        // Example: removals at 1, 1 and then 3 give the step (1, [x, y]); the removal at 3 closes
        // that step and opens a new one at 3.
        if (removed == null || index != from) {
            flush();
            from = index;
            removed = new ArrayList<E>();
        }
        removed.add(element);
    }

    public boolean isEmpty() {
        return removed == null && steps.isEmpty();
    }

    public ListChangeListener.Change<E> buildAndReset() {
        flush();
        ListChangeListener.Change<E> change = of(list, steps);
        // The steps list is replaced rather than cleared, so the builder is ready for the next
        // operation.
        steps = new ArrayList<ListChangeListener.Change<? extends E>>();
        return change;
    }

    private void flush() {
        if (removed != null) {
            // From equals to, so the step removes the collected elements and adds none.
            steps.add(new AtomicChange.GenericAddRemoveChange<E>(from, from, removed, list));
            removed = null;
        }
    }

    /**
     * One change whose steps are the steps of the given changes, in order.
     */
    public static <E> ListChangeListener.Change<E> of(ObservableList<E> list, List<? extends ListChangeListener.Change<? extends E>> changes) {
        // Copies the list, so later changes to the caller's list do not alter this change.
        return new IterableChange<E>(list, new ArrayList<ListChangeListener.Change<? extends E>>(changes));
    }

    private static class IterableChange<E> extends ListChangeListener.Change<E> {
        private final List<ListChangeListener.Change<? extends E>> changes;
        /**
         * Position in changes of the inner change being read; -1 means before the first step.
         */
        private int index = -1;

        IterableChange(ObservableList<E> list, List<ListChangeListener.Change<? extends E>> changes) {
            super(list);
            this.changes = changes;
        }

        @Override
        public boolean next() {
            // The first call starts the first inner change from its beginning; an empty changes
            // list gives false at once.
            if (index < 0) {
                if (changes.isEmpty()) return false;
                index = 0;
                changes.get(0).reset();
            }
            // When an inner change runs out, moves on and resets the next one; returns false only
            // after the last inner change is exhausted.
            while (!changes.get(index).next()) {
                if (index == changes.size() - 1) return false;
                changes.get(++index).reset();
            }
            return true;
        }

        @Override
        public void reset() {
            index = -1;
        }

        private ListChangeListener.Change<? extends E> current() {
            if (index < 0) throw new IllegalStateException("Call next() first");
            return changes.get(index);
        }

        @Override
        public int getFrom() {
            return current().getFrom();
        }

        @Override
        public int getTo() {
            return current().getTo();
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<E> getRemoved() {
            // Unchecked cast: the inner change's list holds subtypes of E, so callers may only
            // read from it.
            return (List<E>) current().getRemoved();
        }

        @Override
        public String toString() {
            return String.valueOf(changes);
        }
    }
}
