/*
 * Checks the easing curves in two ways: through apply, which maps elapsed time to a value, and
 * through interpolate, which maps a fraction from 0 to 1 to a fraction of the curve.
 */
package com.bralevo.ngm.uicore.animation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InterpolatorTest {

    /** A tween's value starts at its from value and is exactly its to value at its set time, whatever the curve. */
    @Test
    public void curvesStartAtFromAndEndAtToAtTheSetTime() {
        for (Interpolator curve : new Interpolator[]{Interpolator.LINEAR, Interpolator.EASE_IN, Interpolator.EASE_OUT,
                Interpolator.EASE_INOUT, Interpolator.BOUNCE_OUT, Interpolator.ELASTIC_IN}) {
            // Worked: apply takes a start of 10 and a change of 30, so the end value is 10 + 30 =
            // 40. It is reached at 400 of 400 ms and held at 900, past the end.
            assertEquals(10f, curve.apply(10, 30, 0, 400), 1e-4f);
            assertEquals(40f, curve.apply(10, 30, 400, 400), 1e-4f);
            assertEquals(40f, curve.apply(10, 30, 900, 400), 1e-4f);
        }
        // Linear at 200 of 400 ms gives half the change: 10 + 15 = 25.
        assertEquals(25f, Interpolator.LINEAR.apply(10, 30, 200, 400), 1e-4f);
    }

    /** Ease-in lags behind the straight line, its reverse (ease-out) runs ahead; a cycle comes back to its start. */
    @Test
    public void reverseMirrorsTheCurve() {
        // Ease-in gives 0.25 at half time, and ease-out mirrors it to 1 − 0.25 = 0.75.
        assertEquals(0.25f, Interpolator.EASE_IN.interpolate(0.5f), 1e-4f);
        assertEquals(0.75f, Interpolator.EASE_OUT.interpolate(0.5f), 1e-4f);
        assertEquals(0.5f, Interpolator.EASE_INOUT.interpolate(0.5f), 1e-4f);
        assertEquals(0f, Interpolator.CYCLE_2.interpolate(1f), 1e-4f);
        // NOOP stays at 0 even just before the end.
        assertEquals(0f, Interpolator.NOOP.interpolate(0.99f), 0f);
    }

    /** A set of values is passed through in even steps. */
    @Test
    public void setPassesThroughItsValues() {
        Interpolator set = new Interpolator.Set(0, 1, 0.5f);
        // Three values give two even steps: 0 at 0, 1 at 0.5 and 0.5 at 1. At 0.75 the value is
        // halfway between 1 and 0.5, which is 0.75.
        assertEquals(1f, set.interpolate(0.5f), 1e-4f);
        assertEquals(0.75f, set.interpolate(0.75f), 1e-4f);
        assertEquals(0.5f, set.interpolate(1f), 1e-4f);
    }
}
