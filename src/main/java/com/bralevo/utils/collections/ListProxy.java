/*
 * Forwards the List methods to the real field, which CollectionProxy also reaches through getReal,
 * so one field backs every call. With the no-argument constructor, real stays null until a
 * subclass sets it, and every call before then throws NullPointerException.
 */
package com.bralevo.utils.collections;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that passes every call to the list in {@link #real}.
 */
public class ListProxy<E> extends CollectionProxy<E> implements List<E> {
    protected List<E> real;

    public ListProxy() {
    }

    public ListProxy(List<E> real) {
        this.real = real;
    }

    @Override
    protected List<E> getReal() {
        return real;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return real.addAll(index, c);
    }

    @Override
    public E get(int index) {
        return real.get(index);
    }

    @Override
    public E set(int index, E element) {
        return real.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        real.add(index, element);
    }

    @Override
    public E remove(int index) {
        return real.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return real.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return real.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        // Iterators and sub lists come from the real list, so changes made through them bypass
        // this class; subclasses that watch changes must override these methods too.
        return real.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return real.listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return real.subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to real, so a proxy equals any list with the same elements in the same order;
        // hashCode matches for the same reason.
        return o == this || real.equals(o);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
