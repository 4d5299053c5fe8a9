/*
 * Round-trips a two-slot Payline with multiplier 3 through getConfig and the config constructor.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class PaylineTest {

    /** A payline rebuilt from its own config keeps its multiplier. */
    @Test
    public void aRebuiltPaylineKeepsItsMultiplier() {
        // The line uses slots (0,1) and (1,1) and the default colour, thickness and gradient. Only
        // the multiplier is compared after the rebuild.
        Payline line = new Payline("1", Arrays.asList(new Slot(0, 1), new Slot(1, 1)), 3,
                Payline.DEFAULT_COLOR, Payline.DEFAULT_THICKNESS, Payline.DEFAULT_GRADIENT);
        assertEquals(3, new Payline(line.getConfig()).getMultiplier());
    }
}
