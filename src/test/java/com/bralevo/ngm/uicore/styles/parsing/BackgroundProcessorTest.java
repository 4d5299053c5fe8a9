/*
 * Checks that the style parser reads a background given as an rgb() colour with spaces into a
 * single colour fill holding the opaque ARGB value.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.styles.Style;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BackgroundProcessorTest {

    /** A background written as a channel-notation color alone, with spaces after its commas, sets that color. */
    @Test
    public void aBackgroundOfOneRgbColorWithSpacesSetsIt() {
        Style style = new Style();
        new StyleParser().parse(style, "background: rgb(255, 0, 0)");
        // The first pattern is cast to ColorFill, so a fill of any other kind fails the test.
        assertEquals(0xFFFF0000, ((ColorFill) style.getBackground().patterns().get(0)).color());
    }
}
