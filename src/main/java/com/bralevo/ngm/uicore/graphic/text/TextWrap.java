/*
 * Immutable wrapping parameters, a target width and an indent, compared by value.
 */
package com.bralevo.ngm.uicore.graphic.text;

public class TextWrap {
    /**
     * A Float.MAX_VALUE width marks the shared instance that forWidth returns instead of
     * allocating a new one.
     */
    public final static TextWrap MANUAL = new TextWrap(Float.MAX_VALUE);
    public final float width;
    public final float indent;

    public TextWrap(float width) {
        this(width, 0);
    }

    public TextWrap(float width, float indent) {
        this.width = width;
        this.indent = indent;
    }

    public static TextWrap forWidth(float width) {
        return width == MANUAL.width ? MANUAL : new TextWrap(width);
    }

    @Override
    public int hashCode() {
        // Casting to int drops fractions, so widths 100.2 and 100.7 hash alike while equal wraps
        // still hash equally. For MANUAL the cast yields Integer.MAX_VALUE.
        return (int)width ^ (int)indent;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TextWrap) && width == ((TextWrap)obj).width && indent == ((TextWrap)obj).indent;
    }
}
