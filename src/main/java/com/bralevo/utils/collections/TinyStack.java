package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * A small array stack.
 */
public class TinyStack<T> {
    private Object[] items = new Object[8];
    private int size;

    public void push(T item) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = item;
    }

    @SuppressWarnings("unchecked")
    public T pop() {
        if (size == 0) throw new IllegalStateException("Stack is empty");
        T item = (T) items[--size];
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
}
