/*
 * Keeps key/value strings in a HashMap that lives only as long as the object, so isPersisted
 * reports false.
 */
package com.bralevo.ngm.uicore.platform.storages;

import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.HashMap;
import java.util.Map;

public class DefaultStorage implements Storage {

    private Map<String, String> dummyStorage = new HashMap<String, String>();

    @Override
    public void setItem(String key, String value) {
        dummyStorage.put(key, value);
    }

    @Override
    public void removeItem(String key) {
        dummyStorage.remove(key);
    }

    @Override
    public String getItem(String key) {
        return dummyStorage.get(key);
    }

    @Override
    public Storage.Batch startBatch() {
        // Batch writes reach the map as soon as they are made, so commit has nothing left to do
        // and changes are visible before it is called.
        return new Batch() {
            @Override
            public void setItem(String key, String value) {
                DefaultStorage.this.setItem(key, value);
            }

            @Override
            public void removeItem(String key) {
                DefaultStorage.this.removeItem(key);
            }

            @Override
            public void commit() {
            }
        };
    }

    @Override
    public Iterable<String> keys() {
        // Returns the map's live key set rather than a copy, so changing the storage while
        // iterating it can throw ConcurrentModificationException.
        return dummyStorage.keySet();
    }

    @Override
    public void clear() {
        dummyStorage.clear();
    }

    @Override
    public boolean isPersisted() {
        return false;
    }
}
