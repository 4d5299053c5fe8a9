/*
 * Checks WebColor parsing of hex, rgb, rgba, name, hsl and hsla strings into ARGB ints, its
 * fallback value on bad input, and its hex formatting.
 */
package com.bralevo.ui;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WebColorTest {

    /** Config colours in the CSS forms parse to ARGB ints; bad input gives the default. */
    @Test
    public void parsesCssColors() {
        assertEquals(0xFFFF9933, WebColor.parse("#F93"));
        assertEquals(0x80FF0000, WebColor.parse("#80FF0000"));
        // An alpha of 0.5 becomes 0x7F: 0.5 * 255 = 127.5, dropped to 127.
        assertEquals(0x7FFF0000, WebColor.parse("rgba(255, 0, 0, 0.5)"));
        assertEquals(0xFF00FF00, WebColor.parse("rgb(0,255,0)"));
        assertEquals(0xFFFF0000, WebColor.parse("Red", true));
        // An unparsable string returns the given default, here 7, unchanged.
        assertEquals(7, WebColor.parse("#zzz", false, 7));
        // cssHex drops the alpha byte and writes lowercase digits.
        assertEquals("#ff99ff", WebColor.cssHex(0xFFFF99FF));
    }

    /** hsl and hsla colours take lightness as HSL lightness: full saturation at half lightness is the pure hue. */
    @Test
    public void parsesHslColors() {
        assertEquals(0xFFFF0000, WebColor.parse("hsl(0, 100%, 50%)"));
        assertEquals(0xFF00FF00, WebColor.parse("hsla(120, 100%, 50%, 1)"));
    }
}
