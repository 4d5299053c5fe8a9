/*
 * Listener interface for observable lists, with Change acting as a cursor over the steps of one
 * operation. next() moves the cursor, and getFrom, getTo and getRemoved read the current step. The
 * helpers for added elements are derived from getFrom and getTo.
 */
package com.bralevo.utils.binding.collections;

import java.util.List;

public interface ListChangeListener<E> {

    void onChanged(Change<? extends E> change);

    /**
     * The changes of one operation on a list, as a sequence of steps: call {@link #next()} before
     * reading each step. A step removed {@link #getRemoved()} at {@link #getFrom()} and put the
     * elements now in [{@link #getFrom()}, {@link #getTo()}) in their place.
     */
    abstract class Change<E> {
        private final ObservableList<E> list;

        public Change(ObservableList<E> list) {
            this.list = list;
        }

        public ObservableList<E> getList() {
            return list;
        }

        /**
         * Moves to the next step; false when there is none left.
         */
        public abstract boolean next();

        /**
         * Goes back before the first step.
         */
        public abstract void reset();

        public abstract int getFrom();

        public abstract int getTo();

        public abstract List<E> getRemoved();

        public int getAddedSize() {
            // A step whose from equals its to added nothing, as in a plain removal.
            return getTo() - getFrom();
        }

        public List<E> getAddedSubList() {
            // A view of the list at the time of the call, so it shows the added elements only
            // while the list still holds them there.
            return getList().subList(getFrom(), getTo());
        }

        public boolean wasAdded() {
            return getAddedSize() > 0;
        }

        public boolean wasRemoved() {
            // Needs getRemoved to return a list, which is empty when the step removed nothing.
            return !getRemoved().isEmpty();
        }
    }
}
