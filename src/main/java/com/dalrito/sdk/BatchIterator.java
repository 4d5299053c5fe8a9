/*
 * Wraps a list's iterator so several consumers draw from one cursor: each takes what it needs, and
 * the next continues where the last one stopped.
 */
package com.dalrito.sdk;

import java.util.Iterator;
import java.util.List;

/**
 * One iterator over a list of ids, shared by the IN clauses that each take the next batch.
 */
final class BatchIterator implements Iterator {

    private final Iterator ids;

    BatchIterator(List ids) {
        // The cursor is made once here, so every call shares one position in the list.
        this.ids = ids.iterator();
    }

    @Override
    public boolean hasNext() {
        return ids.hasNext();
    }

    @Override
    public Object next() {
        return ids.next();
    }
}
