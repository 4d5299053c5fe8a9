/*
 * Forwards every Collection method to getReal(), which is called again each time, so a subclass
 * may change the target between calls. Subclasses override only the methods they need to observe
 * or alter; every other call reaches the real collection directly.
 */
package com.bralevo.utils.collections;

import java.util.Collection;
import java.util.Iterator;

/**
 * A collection that passes every call to the collection returned by {@link #getReal()}; subclasses
 * override the calls they watch.
 */
public abstract class CollectionProxy<E> implements Collection<E> {

    protected abstract Collection<E> getReal();

    @Override
    public int size() {
        return getReal().size();
    }

    @Override
    public boolean isEmpty() {
        return getReal().isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return getReal().contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        // Removals through this iterator go straight to the real collection and bypass any
        // overridden method.
        return getReal().iterator();
    }

    @Override
    public Object[] toArray() {
        return getReal().toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return getReal().toArray(a);
    }

    @Override
    public boolean add(E e) {
        return getReal().add(e);
    }

    @Override
    public boolean remove(Object o) {
        return getReal().remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return getReal().containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return getReal().addAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return getReal().removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return getReal().retainAll(c);
    }

    @Override
    public void clear() {
        getReal().clear();
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" instead of throwing when getReal returns null.
        return String.valueOf(getReal());
    }
}
