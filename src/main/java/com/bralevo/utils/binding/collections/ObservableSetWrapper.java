/*
 * Wraps a set so that every change made through it is reported to listeners. Each mutating method
 * works out which elements will actually change before touching the wrapped set. It then applies
 * the change and, only if the set really changed, passes a SimpleAddChange or SimpleRemoveChange
 * to fireChanged. Both set-change and invalidation listeners share one helper, `setHelper`. That
 * helper starts as null and is replaced by whatever CollectionHelper returns on each add or remove
 * of a listener.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.collections.CollectionProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * General implementation of set with change notifications
 *
 * @param <E> element type
 */
public class ObservableSetWrapper<E> extends CollectionProxy<E> implements ObservableSet<E> {
    private CollectionHelper<SetChangeListener.Change<? extends E>> setHelper;
    private Set<E> real;


    public ObservableSetWrapper(Set<E> real) {
        this.real = real;
    }

    @Override
    public boolean add(E e) {
        boolean change = getReal().add(e);
        if (change) fireChanged(new SimpleAddChange(e));
        return change;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // With `inBase` true, getDiff keeps the elements of `c` not yet in the set, so the change
        // lists only new elements. It must run before addAll, because afterwards every element
        // would already be present.
        Collection<? extends E> added = getDiff(getReal(), c, true);
        boolean change = getReal().addAll(c);
        if (change) fireChanged(new SimpleAddChange(added));
        return change;
    }

    @Override
    public void clear() {
        // An empty set fires nothing. The change copies the contents while they still exist, so it
        // has to be built before clear().
        if (!getReal().isEmpty()) {
            SimpleRemoveChange change = new SimpleRemoveChange(getReal());
            getReal().clear();
            fireChanged(change);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private final Iterator<E> backingIt = getReal().iterator();
            private E lastElement;

            @Override
            public boolean hasNext() {
                return backingIt.hasNext();
            }

            @Override
            public E next() {
                lastElement = backingIt.next();
                return lastElement;
            }

            @Override
            public void remove() {
                backingIt.remove();
                // Reports the element most recently returned by next(). backingIt.remove() runs
                // first, so if it throws, no change is fired.
                fireChanged(new SimpleRemoveChange(lastElement));
            }
        };
    }

    @Override
    public boolean remove(Object o) {
        boolean change = getReal().remove(o);
        if (change) fireChanged(new SimpleRemoveChange((E) o));
        return change;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        // With `inBase` false, getDiff keeps the elements of `c` that are present in the set,
        // which are the ones removeAll will drop.
        Collection<? extends E> removed = getDiff(getReal(), c, false);
        boolean change = getReal().removeAll(c);
        if (change) fireChanged(new SimpleRemoveChange(removed));
        return change;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        // The roles are swapped here: the set's own elements are the candidates, and those absent
        // from `c` are kept. These are exactly the elements retainAll discards.
        Collection removed = getDiff(c, getReal(), true);
        boolean change = getReal().retainAll(c);
        if (change) fireChanged(new SimpleRemoveChange(removed));
        return change;
    }

    @Override
    public void addListener(InvalidationListener listener) {
        setHelper = CollectionHelper.addListener(setHelper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        setHelper = CollectionHelper.removeListener(setHelper, listener);
    }

    @Override
    public void addListener(SetChangeListener<? super E> listener) {
        setHelper = CollectionHelper.addListener(setHelper, listener);
    }

    @Override
    public void removeListener(SetChangeListener<? super E> listener) {
        setHelper = CollectionHelper.removeListener(setHelper, listener);
    }

    @Override
    protected Collection<E> getReal() {
        return real;
    }

    /**
     * XOR picks the side. For example, with base {1,2} and candidates [2,3], `inBase` true yields
     * [3] (not in base) and `inBase` false yields [2] (in base). Duplicates among the candidates
     * are each tested and added separately.
     */
    public static <E> Collection<E> getDiff(Collection<E> base, Collection<?> candidates, boolean inBase) {
        Collection<E> diff = new ArrayList<>();
        for (Object e : candidates) {
            if (inBase ^ base.contains(e)) diff.add((E) e);
        }
        return diff;
    }


    /**
     * Change listeners are notified before invalidation listeners.
     */
    protected void fireChanged(SetChangeListener.Change<E> change) {
        CollectionHelper.fireChange(setHelper, change);
        CollectionHelper.invalidate(setHelper, this);
    }

    /**
     * The single-element constructor wraps its element in a one-item list. The collection
     * constructor copies its argument, so later edits to the caller's collection don't alter the
     * change. getElementRemoved returns null for an add.
     */
    public class SimpleAddChange extends SetChangeListener.Change<E> {
        private final Collection<? extends E> added;

        public SimpleAddChange(E added) {
            super(ObservableSetWrapper.this);
            List<E> list = new ArrayList<E>();
            list.add(added);
            this.added = list;
        }

        public SimpleAddChange(Collection<? extends E> added) {
            super(ObservableSetWrapper.this);
            this.added = new ArrayList<E>(added);
        }

        @Override
        public boolean wasAdded() {
            return true;
        }

        @Override
        public boolean wasRemoved() {
            return false;
        }

        @Override
        public Collection<? extends E> getElementRemoved() {
            return null;
        }

        @Override
        public Collection<? extends E> getElementAdded() {
            return added;
        }

        @Override
        public String toString() {
            return "added " + added;
        }
    }

    /**
     * Mirror of SimpleAddChange for removals; getElementAdded returns null.
     */
    public class SimpleRemoveChange extends SetChangeListener.Change<E> {
        private final Collection<? extends E> removed;

        public SimpleRemoveChange(E removed) {
            super(ObservableSetWrapper.this);
            List<E> list = new ArrayList<E>();
            list.add(removed);
            this.removed = list;
        }

        public SimpleRemoveChange(Collection<? extends E> removed) {
            super(ObservableSetWrapper.this);
            this.removed = new ArrayList<E>(removed);
        }

        @Override
        public boolean wasAdded() {
            return false;
        }

        @Override
        public boolean wasRemoved() {
            return true;
        }

        @Override
        public Collection<? extends E> getElementRemoved() {
            return removed;
        }

        @Override
        public Collection<E> getElementAdded() {
            return null;
        }

        @Override
        public String toString() {
            return "removed " + removed;
        }
    }

}
