/*
 * Presents the lists added with addComposited as one list. Positions are recomputed on every get
 * and size, so later changes to any inner list show through.
 */
package com.bralevo.utils.collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A read-only list view of several lists one after another; it follows changes of those lists.
 */
public class CompositeList<E> extends AbstractList<E> {
    private final List<List<? extends E>> lists = new ArrayList<List<? extends E>>();

    public void addComposited(List<? extends E> list) {
        lists.add(list);
    }

    @Override
    public E get(int index) {
        // Walks the lists and subtracts each size: with sizes 2 and 3, get(3) becomes index 1 of
        // the second list. A negative index skips the walk and throws.
        if (index >= 0) {
            for (List<? extends E> list : lists) {
                if (index < list.size()) return list.get(index);
                index -= list.size();
            }
        }
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        int size = 0;
        for (List<? extends E> list : lists) size += list.size();
        return size;
    }
}
