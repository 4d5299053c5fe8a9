/*
 * Wraps an iterator over the backing list and keeps its own cursor, because the backing iterator
 * may be a plain Iterator. Each remove, set or add runs on the backing iterator first and is then
 * fired through the wrapper as a single-step change, so listeners see the list already updated.
 * previous, set and add need a ListIterator underneath and otherwise throw
 * UnsupportedOperationException.
 */
package com.bralevo.utils.binding.collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Iterates a list (or a range of it starting at offset) of an observable list wrapper; remove, set
 * and add through it are reported by the wrapper, with indices shifted by offset.
 */
public class ObservableListIterator<E> implements ListIterator<E> {
    private final ObservableListWrapper<E> wrapper;
    private final Iterator<E> it;
    /**
     * Index of this list's first element in the wrapper; it is added to every reported index.
     */
    private final int offset;
    /** Index of the element that the next call of next() returns. */
    private int cursor;
    /** Index of the element last returned, -1 after add or remove. */
    private int last = -1;
    /**
     * The element last returned, kept so it can be reported as removed or replaced.
     */
    private E lastElement;

    /**
     * Starts before the element at index; the given iterator must start at the beginning.
     */
    public ObservableListIterator(ObservableListWrapper<E> wrapper, Iterator<E> it, int offset, int index) {
        this.wrapper = wrapper;
        this.it = it;
        this.offset = offset;
        // Advances one element at a time; an index past the end throws IndexOutOfBoundsException.
        for (int i = 0; i < index; i++) {
            if (!it.hasNext()) throw new IndexOutOfBoundsException("Index: " + index);
            it.next();
            cursor++;
        }
    }

    private ListIterator<E> listIt() {
        if (it instanceof ListIterator) return (ListIterator<E>) it;
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public E next() {
        if (!it.hasNext()) throw new NoSuchElementException();
        lastElement = it.next();
        last = cursor++;
        return lastElement;
    }

    @Override
    public boolean hasPrevious() {
        return listIt().hasPrevious();
    }

    @Override
    public E previous() {
        lastElement = listIt().previous();
        // After previous(), last equals cursor; remove relies on this to leave the cursor in
        // place.
        last = --cursor;
        return lastElement;
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void remove() {
        if (last < 0) throw new IllegalStateException();
        it.remove();
        int at = last;
        // Only after next() is last below cursor. For example, next() at cursor 2 leaves last at 2
        // and cursor at 3, so a removal moves the cursor back to 2. After previous() the two are
        // equal and the cursor does not move.
        if (last < cursor) cursor--;
        // Clearing last makes a second remove or set throw until next or previous is called again.
        last = -1;
        // From equals to: one element removed and nothing added.
        fire(new AtomicChange.SimpleRemovedChange<E>(offset + at, offset + at, lastElement, wrapper));
    }

    @Override
    public void set(E e) {
        if (last < 0) throw new IllegalStateException();
        listIt().set(e);
        E old = lastElement;
        lastElement = e;
        // Reported as a one-element replacement: old is removed and the new element fills [last,
        // last + 1).
        fire(new AtomicChange.SimpleRemovedChange<E>(offset + last, offset + last + 1, old, wrapper));
    }

    @Override
    public void add(E e) {
        listIt().add(e);
        // The new element goes before the cursor, so the cursor moves past it.
        int at = cursor++;
        last = -1;
        fire(new AtomicChange.SimpleAddChange<E>(offset + at, offset + at + 1, wrapper));
    }

    private void fire(ListChangeListener.Change<E> change) {
        // A one-element list goes to the wrapper, which fires that change unchanged.
        wrapper.fireChanged(Collections.<ListChangeListener.Change<? extends E>>singletonList(change));
    }
}
