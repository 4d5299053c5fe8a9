/*
 * Stores int keys and values in parallel arrays at a hashed slot, using linear probing and a used
 * flag per slot; there is no removal.
 */
package com.bralevo.utils.collections;

/**
 * A map from int to int without boxing (open addressing); absent keys read as 0.
 */
public class IntIntMap {
    private int[] keys = new int[16];
    private int[] values = new int[16];
    private boolean[] used = new boolean[16];
    private int size;

    public void put(int key, int value) {
        // Grows before an insert would pass three quarters of the slots: with 16 slots, the put at
        // size 12 triggers growth to 32. The check runs even when the key is already present.
        if ((size + 1) * 4 > keys.length * 3) grow();
        int i = slot(key);
        if (!used[i]) {
            used[i] = true;
            keys[i] = key;
            size++;
        }
        values[i] = value;
    }

    public int get(int key) {
        return get(key, 0);
    }

    public int get(int key, int defaultValue) {
        int i = slot(key);
        return used[i] ? values[i] : defaultValue;
    }

    private int slot(int key) {
        int mask = keys.length - 1;
        // The length is always a power of two, so the mask keeps the index in range; the shift is
        // applied before the mask.
        int i = (key * 0x9E3779B9) >>> 16 & mask;
        while (used[i] && keys[i] != key) i = (i + 1) & mask;
        return i;
    }

    private void grow() {
        int[] oldKeys = keys, oldValues = values;
        boolean[] oldUsed = used;
        keys = new int[oldKeys.length * 2];
        values = new int[keys.length];
        used = new boolean[keys.length];
        // size restarts at zero because put counts each reinserted key again.
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldUsed[i]) put(oldKeys[i], oldValues[i]);
        }
    }
}
