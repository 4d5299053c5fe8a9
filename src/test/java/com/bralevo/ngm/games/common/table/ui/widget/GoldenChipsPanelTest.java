/*
 * Checks two edge cases of groupChips: an empty chip list returns the given map untouched, and
 * null inputs return a map that later calls can add to.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class GoldenChipsPanelTest {

    @Test
    public void groupingNoChipsKeepsTheCountsAlreadyInTheMap() {
        Map<Long, Integer> counts = new HashMap<>();
        counts.put(5L, 2);
        // assertSame requires the very map passed in, with its count of 2 for value 5, to come
        // back.
        assertSame(counts, GoldenChipsPanel.groupChips(Collections.<Long>emptyList(), counts));
        // the result of grouping no chips into no map takes later chips
        Map<Long, Integer> fresh = GoldenChipsPanel.groupChips(null, null);
        // One chip of 25 added to that map gives it a count of 1.
        GoldenChipsPanel.groupChips(Collections.singletonList(25L), fresh);
        assertEquals(Integer.valueOf(1), fresh.get(25L));
    }
}
