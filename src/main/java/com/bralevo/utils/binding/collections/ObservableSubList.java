/*
 * Presents a range of an ObservableListWrapper as a list and reports each mutation to that wrapper
 * in the wrapper's own index space. Positions are shifted by `offset`, the range start. Every
 * mutating call clears `atomicChangeList` in beginChange, records its changes, then hands the
 * batch to wrapper.fireChanged in endChange. `sz` follows the sublist's length as elements are
 * added and removed.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.collections.ListProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ObservableSubList<E> extends ListProxy<E> {
    /**
     * Holds the changes of the current call only; beginChange empties it each time.
     */
    private List<ListChangeListener.Change<? extends E>> atomicChangeList = new ArrayList<ListChangeListener.Change<? extends E>>();

    private ObservableListWrapper<E> wrapper;
    private int offset;
    private int sz;

    public ObservableSubList(ObservableListWrapper<E> wrapper, List<E> real, int fromIndex, int toIndex) {
        this.wrapper = wrapper;
        // Bounds are checked against the wrapper's size, not against `real`. For example,
        // fromIndex 2 and toIndex 5 give offset 2 and sz 3.
        if (fromIndex < 0 || toIndex > wrapper.size())
            throw new IndexOutOfBoundsException();
        if (fromIndex > toIndex)
            throw new IllegalArgumentException();
        this.offset = fromIndex;
        this.sz = toIndex - fromIndex;
        this.real = real;
    }

    @Override
    public Iterator<E> iterator() {
        return new ObservableListIterator<E>(wrapper, real.iterator(), offset, 0);
    }

    /**
     * Appends at index `sz`, the current end of the sublist.
     */
    public boolean add(E e) {
        add(sz, e);
        return true;
    }

    public boolean remove(Object o) {
        // Finds the first match in `real` and goes through remove(int), so the removal is also
        // recorded and fired.
        int index = real.indexOf(o);
        if (index >= 0) {
            remove(index);
            return true;
        } else {
            return false;
        }
    }

    public boolean addAll(Collection<? extends E> c) {
        return addAll(sz, c);
    }

    public boolean addAll(int index, Collection<? extends E> c) {
        beginChange();
        boolean changed = real.addAll(index, c);
        if (changed) {
            sz += c.size();
            // Example: with offset 2, inserting three elements at index 1 is reported as added
            // range 3 to 6 of the wrapper.
            atomicChangeList.add(new AtomicChange.SimpleAddChange(offset + index, offset + index + c.size(), wrapper));
        }
        endChange();
        return changed;
    }

    public boolean removeAll(Collection<?> c) {
        beginChange();
        boolean changed = removeFromList(real, offset, c, false);
        // After a bulk removal the size is read back from `real` rather than counted.
        sz = real.size();
        endChange();
        return changed;
    }

    public boolean retainAll(Collection<?> c) {
        beginChange();
        boolean changed = removeFromList(real, offset, c, true);
        sz = real.size();
        endChange();
        return changed;
    }

    public void clear() {
        beginChange();
        // Snapshot taken before clearing. The change adds nothing (range offset to offset) and
        // carries the removed elements.
        final List<E> removed = Collections.unmodifiableList(new ArrayList<E>(real));
        real.clear();
        sz = 0;
        atomicChangeList.add(new AtomicChange.GenericAddRemoveChange(offset, offset, removed, wrapper));
        endChange();
    }

    public E set(int index, E element) {
        beginChange();
        final E removed = real.set(index, element);
        // A replacement is reported as one slot, index to index+1, carrying the element it
        // replaced.
        atomicChangeList.add(new AtomicChange.SimpleRemovedChange(offset + index, offset + index + 1, removed, wrapper));
        endChange();
        return removed;
    }

    public void add(int index, E element) {
        beginChange();
        real.add(index, element);
        sz++;
        atomicChangeList.add(new AtomicChange.SimpleAddChange(offset + index, offset + index + 1, wrapper));
        endChange();
    }

    public E remove(int index) {
        beginChange();
        final E removed = real.remove(index);
        // Size is decremented and the change recorded even when the removed element is null.
        sz--;
        // Equal from and to mean nothing was added in place of the removed element.
        atomicChangeList.add(new AtomicChange.SimpleRemovedChange(offset + index, offset + index, removed, wrapper));
        endChange();
        return removed;
    }

    @Override
    public ListIterator<E> listIterator() {
        return new ObservableListIterator<E>(wrapper, real.listIterator(), offset, 0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ObservableListIterator<E>(wrapper, real.listIterator(), offset, index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // Indices are shifted into the wrapper's space, so nested sublists report straight to the
        // wrapper. For example, offset 2 and subList(1, 3) become wrapper.subList(3, 5).
        return wrapper.subList(fromIndex + offset, offset + toIndex);
    }

    protected void beginChange() {
        atomicChangeList.clear();
    }

    protected void endChange() {
        wrapper.fireChanged(atomicChangeList);
    }

    /**
     * XOR with `retain`: false removes the elements found in `c`, true removes those not in `c`.
     * After each removal `index` steps back so the element shifted into that slot is checked too.
     * Each recorded position is the one at the moment of removal, after earlier removals have
     * shifted the list. All removals are collected into one change.
     */
    protected boolean removeFromList(List<E> realList, int offset, Collection<?> c, boolean retain) {
        boolean changed = false;
        IterableChangeBuilder<E> removedBuilder = new IterableChangeBuilder<E>(wrapper);
        for (int index = 0; index < realList.size(); index++) {
            E e = realList.get(index);
            if (c.contains(e) ^ retain) {
                removedBuilder.nextRemove(offset + index, e);
                realList.remove(index);
                index--;
                changed = true;
            }
        }
        if (!removedBuilder.isEmpty()) {
            atomicChangeList.add(removedBuilder.buildAndReset());
        }
        return changed;
    }

}
