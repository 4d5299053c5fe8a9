/*
 * Checks how the table limits built from the server's limits order the alternative tables, and
 * when a choice must be made before any limits apply.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TableGameLimitsTest {

    private static GameLimitsInfo limits(long min, long max) {
        GameLimitsInfo info = new GameLimitsInfo();
        info.setMinBet(min);
        info.setMaxBet(max);
        return info;
    }

    @Test
    public void alternativeTablesAreOfferedHighestFirstAndTheChosenOneApplies() {
        GameLimitsInfo base = limits(100, 10000);
        GameLimitsInfo low = limits(10, 1000);
        GameLimitsInfo high = limits(1000, 100000);
        base.setAltLimits(Arrays.asList(low, high));

        TableGameLimits tableLimits = new TableGameLimits();
        // Base 100–10000 with alternatives 10–1000 and 1000–100000: the list puts the server's own
        // limits among the alternatives and orders them from highest to lowest.
        tableLimits.initialize(base);
        assertFalse(tableLimits.isSelected());
        assertEquals(Arrays.asList(high, base, low), tableLimits.getList());

        // Index 2 is the last entry of the ordered list, the 10–1000 table; the index points into
        // getList() and not into the alternatives as they were given.
        tableLimits.setSelectedIndex(2);
        assertSame(low, tableLimits.get());
    }

    @Test
    public void withoutAlternativesTheServerLimitsApplyAtOnce() {
        GameLimitsInfo base = limits(100, 10000);
        TableGameLimits tableLimits = new TableGameLimits();
        tableLimits.initialize(base);

        // With only one set of limits, no selection is waited for.
        assertTrue(tableLimits.isSelected());
        assertSame(base, tableLimits.get());
    }
}
