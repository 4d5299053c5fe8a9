/*
 * Wraps a backing list and turns each mutation into a ListChangeListener.Change, fired after the
 * backing list has changed. Single-element edits fire one atomic change. removeAll and retainAll
 * gather their removals through IterableChangeBuilder. Iterators and sub lists send their edits
 * back through fireChanged. Both kinds of listener live in one CollectionHelper held in
 * listHelper, and the static helpers replace it on each add or remove.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.collections.ListProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Observable view of a backing list: every change made through it, its iterators or its sub lists
 * is reported to the list change listeners and then to the invalidation listeners.
 */
public class ObservableListWrapper<E> extends ListProxy<E> implements ObservableList<E> {
    /**
     * Null until a listener is added; the CollectionHelper statics take it and return its
     * replacement.
     */
    private CollectionHelper<ListChangeListener.Change<? extends E>> listHelper;

    public ObservableListWrapper(List<E> real) {
        super(real);
    }

    @Override
    public boolean add(E e) {
        // Appends by inserting at the current size, so it fires the same change as add(int, E).
        add(real.size(), e);
        return true;
    }

    @Override
    public void add(int index, E element) {
        real.add(index, element);
        fireChanged(new AtomicChange.SimpleAddChange<E>(index, index + 1, this));
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return addAll(real.size(), c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean changed = real.addAll(index, c);
        // Nothing is fired when the backing list reports no change. The added range runs from
        // index to index + c.size(): three elements at 2 give [2, 5).
        if (changed) fireChanged(new AtomicChange.SimpleAddChange<E>(index, index + c.size(), this));
        return changed;
    }

    @Override
    public E set(int index, E element) {
        E old = real.set(index, element);
        // From index to index + 1: old is removed and the new element added.
        fireChanged(new AtomicChange.SimpleRemovedChange<E>(index, index + 1, old, this));
        return old;
    }

    @Override
    public E remove(int index) {
        E old = real.remove(index);
        // From equals to: old is removed and nothing is added.
        fireChanged(new AtomicChange.SimpleRemovedChange<E>(index, index, old, this));
        return old;
    }

    @Override
    public boolean remove(Object o) {
        int index = real.indexOf(o);
        if (index < 0) return false;
        // Goes through remove(int), so the removal is fired.
        remove(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return removeIf(c, false);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return removeIf(c, true);
    }

    private boolean removeIf(Collection<?> c, boolean retain) {
        IterableChangeBuilder<E> builder = new IterableChangeBuilder<E>(this);
        // After a removal the loop index steps back, so the element shifted into that index is
        // tested next; each removal is reported at the index it had at that moment.
        for (int index = 0; index < real.size(); index++) {
            E e = real.get(index);
            // removeAll removes the elements that c contains; retainAll (retain true) removes
            // those it does not contain.
            if (c.contains(e) ^ retain) {
                // Example: removeAll({b, c}) on [a, b, c, d] removes b and then c, both at index
                // 1, and the builder joins them into the single step (1, [b, c]).
                builder.nextRemove(index, e);
                real.remove(index--);
            }
        }
        // When nothing was removed, no event is fired and the result is false.
        if (builder.isEmpty()) return false;
        fireChanged(builder.buildAndReset());
        return true;
    }

    @Override
    public void clear() {
        if (real.isEmpty()) return;
        // The elements are copied before clear because the change must still hold them afterwards.
        List<E> removed = Collections.unmodifiableList(new ArrayList<E>(real));
        real.clear();
        fireChanged(new AtomicChange.GenericAddRemoveChange<E>(0, 0, removed, this));
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator();
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        // Offset 0 because the iterator covers the whole list.
        return new ObservableListIterator<E>(this, real.listIterator(), 0, index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return new ObservableSubList<E>(this, real.subList(fromIndex, toIndex), fromIndex, toIndex);
    }

    @Override
    public void addListener(InvalidationListener listener) {
        // Invalidation listeners and list listeners share listHelper; the returned helper must
        // replace the field.
        listHelper = CollectionHelper.addListener(listHelper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        listHelper = CollectionHelper.removeListener(listHelper, listener);
    }

    @Override
    public void addListener(ListChangeListener<? super E> listener) {
        listHelper = CollectionHelper.addListener(listHelper, listener);
    }

    @Override
    public void removeListener(ListChangeListener<? super E> listener) {
        listHelper = CollectionHelper.removeListener(listHelper, listener);
    }

    protected void fireChanged(ListChangeListener.Change<? extends E> change) {
        // List change listeners are told before invalidation listeners.
        CollectionHelper.fireChange(listHelper, change);
        CollectionHelper.invalidate(listHelper, this);
    }

    /**
     * Reports the steps of one operation as one change; nothing is fired for no steps.
     */
    protected void fireChanged(List<ListChangeListener.Change<? extends E>> changes) {
        if (changes.isEmpty()) return;
        // A single step is fired directly; several steps are wrapped into one composite change.
        fireChanged(changes.size() == 1 ? changes.get(0) : IterableChangeBuilder.of(this, changes));
    }
}
