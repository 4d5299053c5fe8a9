/*
 * Checks a storage batch against a DefaultStorage: set and remove calls are queued without
 * touching the storage, and commit applies them so each key ends with its last queued change.
 */
package com.bralevo.ngm.uicore.utils.storage;

import com.bralevo.ngm.uicore.platform.storages.DefaultStorage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BatchImplTest {

    /** A storage keeps what it is given; a batch writes nothing before commit, then its last change per key. */
    @Test
    public void batchWritesOnCommit() {
        Storage storage = new DefaultStorage();
        storage.setItem("sound", "on");
        storage.setItem("old", "x");
        assertEquals("on", storage.getItem("sound"));

        Storage.Batch batch = new BatchImpl(storage);
        batch.setItem("sound", "off");
        batch.removeItem("old");
        batch.setItem("lang", "de");
        // This second set of lang replaces the first queued value, so commit writes en and never
        // de.
        batch.setItem("lang", "en");
        assertEquals("on", storage.getItem("sound"));

        batch.commit();
        assertEquals("off", storage.getItem("sound"));
        assertNull(storage.getItem("old"));
        assertEquals("en", storage.getItem("lang"));
    }
}
