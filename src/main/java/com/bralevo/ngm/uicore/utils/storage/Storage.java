/*
 * Declares a store of string keys and values with single writes, grouped writes through a Batch, a
 * listing of keys and clearing. Type tells local storage from session storage.
 */
package com.bralevo.ngm.uicore.utils.storage;

/**
 * A key-value store of strings: local (kept across runs where the platform can) or session.
 */
public interface Storage {

    enum Type {
        LOCAL, SESSION
    }

    void setItem(String key, String value);

    void removeItem(String key);

    /** The value stored under the key, or null. */
    String getItem(String key);

    /** Collects changes and writes them together on {@link Batch#commit()}. */
    Batch startBatch();

    Iterable<String> keys();

    void clear();

    /** Whether what is stored outlives this run. */
    boolean isPersisted();

    /**
     * Changes held by a batch reach the store only when commit is called.
     */
    interface Batch {

        void setItem(String key, String value);

        void removeItem(String key);

        void commit();
    }
}
