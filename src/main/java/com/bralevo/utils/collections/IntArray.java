/*
 * Same growable layout as the float version but for ints: a public items array, with size counting
 * the filled slots and growth by doubling.
 */
package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * A growable array of primitive ints; {@link #size} is the number of values held.
 */
public class IntArray {
    public int[] items;
    public int size;

    public IntArray() {
        this(16);
    }

    public IntArray(int capacity) {
        items = new int[capacity];
    }

    public IntArray(int[] values) {
        // Cloned, so the caller's array stays independent.
        items = values.clone();
        size = values.length;
    }

    public void add(int value) {
        ensure(size + 1);
        items[size++] = value;
    }

    public int get(int index) {
        check(index);
        return items[index];
    }

    public int[] toArray() {
        return Arrays.copyOf(items, size);
    }

    private void check(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }

    private void ensure(int capacity) {
        // Takes the larger of the needed capacity and double the length, so a zero-capacity array
        // grows 1, 2, 4.
        if (capacity > items.length) items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
