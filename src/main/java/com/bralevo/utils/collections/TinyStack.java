/*
 * Keeps items in a typed array that starts with 8 slots and doubles when full; pop clears each
 * freed slot.
 */
package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * A small array stack; createBuffer() makes its typed backing array.
 */
public abstract class TinyStack<T> {
    /**
     * Built by a field initializer, so createBuffer runs before subclass fields are set and must
     * not use them.
     */
    private T[] items = createBuffer(8);
    private int size;

    public void push(T item) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = item;
    }

    public T pop() {
        if (size == 0) throw new IllegalStateException("Stack is empty");
        T item = items[--size];
        items[size] = null;
        return item;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Empties the stack without clearing the slots; the items stay referenced until overwritten.
     */
    public void clearFast() {
        size = 0;
    }

    protected abstract T[] createBuffer(int size);
}
