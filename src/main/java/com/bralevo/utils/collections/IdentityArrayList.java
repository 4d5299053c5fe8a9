package com.bralevo.utils.collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An array list that finds elements by identity (==) instead of equals.
 */
public class IdentityArrayList<E> extends ArrayList<E> {

    public IdentityArrayList() {
    }

    public IdentityArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public IdentityArrayList(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0, n = size(); i < n; i++) {
            if (get(i) == o) return i;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == o) return i;
        }
        return -1;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) return false;
        remove(i);
        return true;
    }
}
