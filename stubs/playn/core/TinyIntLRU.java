/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/**
 * A small cache keyed by int that keeps the most recently used entries; a miss creates the
 * entry and drops the least recently used one when full.
 */
public abstract class TinyIntLRU<T> {

    private final int[] keys;
    private final T[] values;
    private int size;

    protected TinyIntLRU(int capacity) {
        keys = new int[capacity];
        values = createBuffer(capacity);
    }

    protected abstract T[] createBuffer(int capacity);

    protected abstract T createNew(int key);

    public T get(int key) {
        int i = 0;
        while (i < size && keys[i] != key) {
            i++;
        }
        T value;
        if (i < size) {
            value = values[i];
        } else {
            value = createNew(key);
            i = size < keys.length ? size++ : keys.length - 1;
        }
        // move to the front
        System.arraycopy(keys, 0, keys, 1, i);
        System.arraycopy(values, 0, values, 1, i);
        keys[0] = key;
        values[0] = value;
        return value;
    }

    public int size() {
        return size;
    }

    public void clear() {
        java.util.Arrays.fill(values, null);
        size = 0;
    }
}
