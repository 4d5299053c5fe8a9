/*
 * Checks that a comma-separated gradient spec is split into parallel colour and position arrays,
 * one entry per stop, in spec order.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class ColorStopsTest {

    /** A gradient spec is read colour by colour (hex, rgba(...), names) with percent or plain positions. */
    @Test
    public void readsColoursAndPositions() {
        ColorStops stops = new ColorStops("#ff0000 0.2, rgba(0,0,255,1) 50%, white 100%");
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF0000FF, 0xFFFFFFFF}, stops.getColors());
        // A plain 0.2 is kept as written, while 50% becomes 0.5 and 100% becomes 1.
        assertArrayEquals(new float[]{0.2f, 0.5f, 1f}, stops.getPositions(), 1e-4f);
    }
}
