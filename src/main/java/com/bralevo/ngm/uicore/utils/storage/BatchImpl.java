/*
 * Collects set and remove calls in an ordered map and replays them on commit through setImpl and
 * removeImpl, with hooks before and after, all of which subclasses can override. The map is
 * emptied after a successful commit, so the batch can be used again.
 */
package com.bralevo.ngm.uicore.utils.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A batch that keeps the changes in order (the last change of a key wins) and on commit writes
 * them to its storage, between {@link #onBeforeCommit()} and {@link #onAfterCommit()}.
 */
public class BatchImpl implements Storage.Batch {

    protected final Storage storage;
    /** A null value marks a removal. */
    private final Map<String, String> changes = new LinkedHashMap<>();

    public BatchImpl(Storage storage) {
        this.storage = storage;
    }

    @Override
    public void setItem(String key, String value) {
        // Removing the key first moves it to the end of the order: set a, set b, then set a again
        // commits b and then a.
        changes.remove(key);
        changes.put(key, value);
    }

    @Override
    public void removeItem(String key) {
        changes.remove(key);
        changes.put(key, null);
    }

    @Override
    public void commit() {
        onBeforeCommit();
        for (Map.Entry<String, String> change : changes.entrySet()) {
            // A null value is treated as a removal, so setItem(key, null) also commits as a
            // removal.
            if (change.getValue() == null) {
                removeImpl(change.getKey());
            } else {
                setImpl(change.getKey(), change.getValue());
            }
        }
        // If a write throws, the map is not cleared and onAfterCommit does not run.
        changes.clear();
        onAfterCommit();
    }

    protected void onBeforeCommit() {
    }

    protected void setImpl(String key, String value) {
        storage.setItem(key, value);
    }

    protected void removeImpl(String key) {
        storage.removeItem(key);
    }

    protected void onAfterCommit() {
    }
}
