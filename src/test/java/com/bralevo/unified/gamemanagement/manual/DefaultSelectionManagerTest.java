/*
 * Plain JUnit checks of DefaultSelectionManager on strings: selecting, trimming the selection to a
 * new full list, replacing it with selectAll and emptying it.
 */
package com.bralevo.unified.gamemanagement.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The game-management screen's selection of games to delete. */
public class DefaultSelectionManagerTest {

    @Test
    public void gamesGoneFromTheListLeaveTheSelection() {
        DefaultSelectionManager<String> selection = new DefaultSelectionManager<>();
        selection.select("a");
        selection.select("b");
        selection.select("c");

        // "b" is no longer in the list, so it leaves the selection; "d" is new but stays
        // unselected.
        selection.updateWithAllItems(Arrays.asList("a", "c", "d"));

        // The survivors keep their order: a, then c.
        assertEquals(Arrays.asList("a", "c"), selection.getSelection());
        assertTrue(selection.allAreSelected(Arrays.asList("a", "c")));
        // False because "d" is in the list but was never selected.
        assertFalse(selection.allAreSelected(Arrays.asList("a", "c", "d")));
    }

    @Test
    public void selectAllReplacesAndClearEmpties() {
        DefaultSelectionManager<String> selection = new DefaultSelectionManager<>();
        selection.select("x");

        selection.selectAll(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), selection.getSelection());
        // selectAll replaced the old selection rather than adding to it, so "x" is gone.
        assertFalse(selection.isSelected("x"));

        selection.clearSelection();
        assertFalse(selection.hasSelection());
        // With nothing selected, an empty list still counts as all selected.
        assertTrue(selection.allAreSelected(Collections.emptyList()));
    }
}
