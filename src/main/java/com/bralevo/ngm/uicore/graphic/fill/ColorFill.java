/*
 * Picks and paints solid fills from one int colour; judging by the shared constants, it is ARGB
 * with alpha in the top byte. getInstance hands out three shared constants for transparent, white
 * and black, and serves other colours from a 64-entry LRU cache, so repeated lookups of a colour
 * tend to reuse one object. fill paints a rectangle, or the clip shape fitted to it, and asString
 * writes the colour back as eight hex digits.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ui.Color;

import playn.core.TinyIntLRU;

public class ColorFill extends FillPattern {

    public static final ColorFill TRANSPARENT = new ColorFill(0);

    /**
     * -1 is 0xFFFFFFFF: all channels, alpha included, at full.
     */
    public static final ColorFill WHITE = new ColorFill(-1);

    public static final ColorFill BLACK = new ColorFill(0xFF000000);

    private static ColorFillCache colorFillCache = new ColorFillCache(64);

    /**
     * The switch keys match the constants above, so these three colours never take a slot in the
     * cache.
     */
    public static ColorFill getInstance(int color) {
        switch (color) {
            case 0:
                return TRANSPARENT;
            case -1:
                return ColorFill.WHITE;
            case 0xFF000000:
                return ColorFill.BLACK;
            default:
                // On a miss the cache builds the fill through ColorFillCache.createNew.
                return colorFillCache.get(color);
        }
    }

    private int color;

    public ColorFill(int color) {
        this.color = color;
    }

    @Override
    public Type getType() {
        return Type.COLOR;
    }

    public int color() {
        return color;
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape clip) {
        // Nothing is drawn for a transparent colour or an empty or negative size.
        if (Color.isTransparent(color) || w <= 0 || h <= 0) return;
        if (clip == null) {
            g2d.fillRect(x, y, w, h, color);
        } else {
            // save and restore bracket the clipped fill so state the shape fill changes does not
            // reach later drawing.
            g2d.save();
            g2d.fillShape(fitShape(x, y, w, h, clip), color);
            g2d.restore();
        }
    }

    @Override
    public String asString() {
        // toHexString drops leading zeros, so the pad restores them: 0x0000FF00 gives "ff00" and
        // pad "0000", so "#0000ff00". Negative colours already give eight digits and an empty pad.
        String c = Integer.toHexString(color);
        String e = "00000000".substring(c.length());
        return "#" + e + c;
    }

    private static class ColorFillCache extends TinyIntLRU<ColorFill> {

        public ColorFillCache(int capacity) {
            super(capacity);
        }

        @Override
        protected ColorFill[] createBuffer(int capacity) {
            return new ColorFill[capacity];
        }

        @Override
        protected ColorFill createNew(int key) {
            return new ColorFill(key);
        }
    }
}
