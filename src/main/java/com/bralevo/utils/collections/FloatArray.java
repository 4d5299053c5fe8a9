/*
 * Keeps floats in a public array that grows on demand, with size counting the slots that hold
 * values. Callers may read items directly, but only indices below size are meaningful.
 */
package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * A growable array of primitive floats; {@link #size} is the number of values held.
 */
public class FloatArray {
    public float[] items;
    public int size;

    public FloatArray() {
        this(16);
    }

    public FloatArray(int capacity) {
        items = new float[capacity];
    }

    public FloatArray(float[] values) {
        // Cloned, so later writes to the caller's array do not show here.
        items = values.clone();
        size = values.length;
    }

    public void add(float value) {
        ensure(size + 1);
        items[size++] = value;
    }

    public void addAll(float... values) {
        ensure(size + values.length);
        System.arraycopy(values, 0, items, size, values.length);
        size += values.length;
    }

    public void addAll(FloatArray other) {
        ensure(size + other.size);
        System.arraycopy(other.items, 0, items, size, other.size);
        size += other.size;
    }

    public float get(int index) {
        check(index);
        return items[index];
    }

    public void set(int index, float value) {
        check(index);
        items[index] = value;
    }

    public void clear() {
        // The storage is kept, and old values stay in items until overwritten.
        size = 0;
    }

    public float[] toArray() {
        return Arrays.copyOf(items, size);
    }

    private void check(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }

    private void ensure(int capacity) {
        // Grows to the larger of the needed capacity and twice the old length. A length of 16
        // gives 32 for a need of 20 and 40 for a need of 40; a zero-length array grows 1, 2, 4.
        if (capacity > items.length) items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
