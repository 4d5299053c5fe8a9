/*
 * Recycles objects through a fixed-size array used as a stack, so the object released most
 * recently is taken first.
 */
package com.bralevo.utils.collections;

/**
 * A small pool of reusable objects: take() hands out a released object, or a new one when none is
 * left; release() keeps an object for the next take, up to the capacity.
 */
public abstract class TinyPool<T> {
    private T[] buffer;
    private int size;

    public TinyPool() {
        this(16);
    }

    public TinyPool(int capacity) {
        // createBuffer runs inside this constructor, before subclass fields are set, so it must
        // not use them.
        buffer = createBuffer(capacity);
    }

    public T take() {
        if (size == 0) return createNew();
        T item = buffer[--size];
        // Clears the slot so the pool keeps no reference to an object it has handed out.
        buffer[size] = null;
        return item;
    }

    public void release(T item) {
        // Once the buffer is full, released objects are dropped.
        if (size < buffer.length) buffer[size++] = item;
    }

    protected abstract T createNew();

    protected abstract T[] createBuffer(int capacity);
}
