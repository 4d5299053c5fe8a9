package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.nodes.basic.JMStringArray;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class UnitValueTest {

    /** Config values with units resolve against their parent: %, em, s, and a bare number in the default unit. */
    @Test
    public void parsedValuesResolveByUnit() {
        assertEquals(100f, UnitValue.parse("50%", Unit.PX).value(0, 200, Unit.PX), 1e-4f);
        assertEquals(32f, UnitValue.parse("2em", Unit.PX).value(0, 16, Unit.PX), 1e-4f);
        assertEquals(1500f, UnitValue.parse("1.5s", Unit.MS).value(0, Unit.MS), 1e-4f);
        UnitValue bare = UnitValue.parse("250", Unit.MS);
        assertSame(Unit.MS, bare.getUnit());
        assertEquals(250f, bare.value(0, Unit.MS), 1e-4f);
        assertEquals(0.5f, UnitValue.parse("50%", Unit.PX).value(0, Unit.PERCENT), 1e-4f);
        assertEquals(180f, Unit.DEG.convert(Unit.RAD, 180, 1) * 180 / (float) Math.PI, 1e-3f);
    }

    /** A value with nothing set keeps its default. */
    @Test
    public void unsetValueGivesTheDefault() {
        assertEquals(7f, new UnitValue(null, Unit.PX).value(7, 100, Unit.PX), 0f);
    }

    /** An array of three insets is top, the two sides and bottom, as the string "10 20 30" is. */
    @Test
    public void threeInsetsInAnArrayAreTopSidesAndBottom() {
        Insets insets = UnitInsets.parse(new JMStringArray(Arrays.asList("10", "20", "30"))).toInsets(0, Unit.PX, 100, 100, 100, 100);
        assertEquals(new Insets(10, 20, 30, 20), insets);
    }
}
