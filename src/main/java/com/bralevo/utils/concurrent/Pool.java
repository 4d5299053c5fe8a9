/*
 * Caches objects by key, creating each one through createObject on first request and counting
 * retrievals and releases per entry. retrieveObject returns the cached object and raises its
 * retrieval count; releaseObject raises releases and evicts the entry once releases catch up with
 * retrievals. Passing canBeReused false builds a fresh object that is never stored, so later calls
 * create another.
 */
package com.bralevo.utils.concurrent;

import java.util.HashMap;
import java.util.Map;

public abstract class Pool<K,O> {
    private final Map<K, Entry<O>> pool = new HashMap<K, Entry<O>>();

    public void clear() {
        pool.clear();
    }

    public void releaseObject ( K key ) {
        Entry<O> e = pool.get( key );
        if ( e != null ) {
            e.release();
            // Example: two retrievals and one release leave 2 > 1, so the entry stays; a second
            // release makes 2 > 2 false and the key is removed.
            if ( !e.isUsed() )
                pool.remove( key );
        }
    }

    public O retrieveObject ( K key, boolean canBeReused ) {
        Entry<O> entry = pool.get( key );
        if ( entry == null ) {
            entry = new Entry<O>( createObject( key ) );
            if ( canBeReused )
                pool.put( key, entry );
        }
        return entry.retrieve();
    }

    /**
     * Drops the entry whatever its counts are.
     */
    public O removeObject ( K key ) {
        Entry<O> e = pool.remove( key );
        return e == null? null : e.data();
    }

    public O retrieveObject ( K key ) {
        return retrieveObject( key, true );
    }

    public boolean contains ( K key ) {
        return pool.containsKey( key );
    }

    public int size() {
        return pool.size();
    }

    protected abstract O createObject( K key );

    public Map<K, Entry<O>> entryMap() {
        return pool;
    }

    public static class Entry<T> {
        private int retrievals = 0;
        private int releases = 0;
        private final T object;

        public Entry( T object ) {
            this.object = object;
        }

        public boolean isUsed() {
            return retrievals > releases;
        }

        public void release() {
            releases ++;
        }

        public T retrieve() {
            retrievals ++;
            return object;
        }

        public int getRetrievals() {
            return retrievals;
        }

        public int getReleases() {
            return releases;
        }

        public T data() {
            return object;
        }
    }
}
