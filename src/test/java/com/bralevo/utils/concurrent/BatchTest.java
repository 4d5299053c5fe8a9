/*
 * Runs a Batch whose proceedItem records each key and completes its Future at once. The test
 * checks that a repeated key is processed only once and that finish is still called.
 */
package com.bralevo.utils.concurrent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BatchTest {

    /** As Resources.loadTexts does: a url given twice is loaded once, and the batch still finishes. */
    @Test
    public void repeatedKeyIsLoadedOnceAndTheBatchFinishes() {
        final List<String> loaded = new ArrayList<>();
        final boolean[] finished = {false};
        new Batch<String, String>() {
            @Override
            protected void proceedItem(String key, Future<String> future) {
                loaded.add(key);
                // The data is set synchronously, so every item is done before proceed returns and
                // finish can be checked right after.
                future.setData("text of " + key);
            }

            @Override
            protected void finish() {
                finished[0] = true;
            }
        }.proceed("a.txt", "b.txt", "a.txt");

        assertEquals(Arrays.asList("a.txt", "b.txt"), loaded);
        assertTrue(finished[0]);
    }
}
