/*
 * Base type for things that paint a rectangle or clip shape: solid colours, sliced textures and
 * wrapped fill styles. parse turns a text spec into a colour fill or a texture fill. Subclasses
 * report their sizes and adjust layout bounds through calcBounds.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Logger;

public abstract class FillPattern {

    public static StyleFillPattern wrap(FillStyle fillStyle) {
        return new StyleFillPattern(fillStyle);
    }

    /**
     * Input is a web colour or "sliceId [repeat|alpha] [alpha]". For "panel repeat-one 0.5" the
     * result is REPEAT_ONE with alpha 0.5. For "panel 0.7" the second token is no repeat mode, so
     * it is read as alpha with STRETCH. Tokens past the third are ignored. A non-numeric alpha
     * token throws NumberFormatException.
     */
    public static FillPattern parse(String s) {
        String input = s;
        s = s.trim();
        if (WebColor.isWebColor(s)) {
            return ColorFill.getInstance(WebColor.parse(s));
        }
        Repetition.XY repeat = Repetition.XY.STRETCH;
        float alpha = 1f;
        if (s.contains(" ")) {
            String[] split = s.split("\\s+");
            s = split[0].trim();
            String rs = split[1].trim();
            // A null default makes parse return null for an unknown mode, which is what lets the
            // second token fall back to being an alpha.
            repeat = Repetition.XY.parse(rs, null);
            if (repeat == null) {
                repeat = Repetition.XY.STRETCH;
                alpha = Float.parseFloat(rs);
            }
            if (split.length == 3) {
                alpha = Float.parseFloat(split[2].trim());
            }
        }
        if (Resources.hasSlice(s)) {
            return new TextureFill(Resources.slice(s), repeat, alpha);
        }
        // The untrimmed input is logged beside the slice id, and callers get null for an unknown
        // slice.
        Logger.warn("Slice with id " + s + " not found. Input: " + input);
        return null;
    }

    public enum Type {
        COLOR, TEXTURE, STYLE
    }

    public abstract Type getType();

    /**
     * Fills without intrinsic size report 1 for the minimum and preferred sizes. TextureFill
     * overrides these with its slice's sizes.
     */
    public float getMinWidth() {
        return 1f;
    }

    public float getMinHeight() {
        return 1f;
    }

    public float getPrefWidth() {
        return 1f;
    }

    public float getPrefHeight() {
        return 1f;
    }

    public void calcBounds(Bounds total, Insets insets) {
        total.add(insets.left(), insets.top(), -insets.width(), -insets.height());
    }

    /**
     * Hands the clip to Shape.fitToBounds with the target rectangle, and subclasses paint the
     * shape it returns.
     */
    protected Shape fitShape(float x, float y, float w, float h, Shape clip) {
        return clip.fitToBounds(x, y, w, h);
    }

    public abstract void fill(G2D g2d, float x, float y, float w, float h, Shape clip);

    @Override
    public String toString() {
        return asString();
    }

    public abstract String asString();
}
