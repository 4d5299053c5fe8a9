/*
 * Chains the added collections into one read-only collection. Its iterator runs through each
 * collection in order, and its size is the sum of theirs, both computed on demand. Mutation
 * through the view or its iterator throws UnsupportedOperationException.
 */
package com.bralevo.utils.collections.apache;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A read-only view of several collections one after another; it follows changes of those
 * collections.
 */
public class CompositeCollection<E> extends AbstractCollection<E> {
    private final List<Collection<? extends E>> all = new ArrayList<Collection<? extends E>>();

    public CompositeCollection() {
    }

    @SafeVarargs
    public CompositeCollection(Collection<? extends E>... collections) {
        Collections.addAll(all, collections);
    }

    public void addComposited(Collection<? extends E> collection) {
        all.add(collection);
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Number of collections already opened; the next one to open is all.get(index).
            private int index;
            // Starts empty, so the first hasNext opens the first collection.
            private Iterator<? extends E> current = Collections.emptyIterator();

            @Override
            public boolean hasNext() {
                // Skips empty collections, so hasNext is false only when every remaining
                // collection is exhausted.
                while (!current.hasNext() && index < all.size()) {
                    current = all.get(index++).iterator();
                }
                return current.hasNext();
            }

            @Override
            public E next() {
                // Calls hasNext first, so next works without a prior hasNext and opens the next
                // collection when needed.
                if (!hasNext()) throw new NoSuchElementException();
                return current.next();
            }
        };
    }

    @Override
    public int size() {
        int size = 0;
        for (Collection<? extends E> c : all) size += c.size();
        return size;
    }
}
