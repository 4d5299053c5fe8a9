package com.bralevo.ngm.games.common4.table.roulette.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps released items for reuse; createItem is called only when no free item is available.
 */
public abstract class Pool<T> {

    private static final int DEFAULT_CAPACITY = 10;

    private final List<T> freeItems;

    public Pool() {
        this(DEFAULT_CAPACITY);
    }

    public Pool(int defaultCapacity) {
        this.freeItems = new ArrayList<>(defaultCapacity);
    }

    protected abstract T createItem();

    public T getItem() {
        // Takes from the end of the list so removal costs constant time with no shifting.
        return freeItems.isEmpty() ? createItem() : freeItems.remove(freeItems.size() - 1);
    }

    /**
     * Duplicates are not checked, so putting the same item twice lets two callers receive it.
     */
    public void putItem(T item) {
        freeItems.add(item);
    }

    public void putItems(Collection<T> items) {
        if (items != null) {
            freeItems.addAll(items);
        }
    }

    /**
     * Removes all free items from the pool, so they can be collected by GC. Items that were added to the pool
     * before this call can't be reused afterwards.
     */
    public void clear() {
        freeItems.clear();
    }

}
