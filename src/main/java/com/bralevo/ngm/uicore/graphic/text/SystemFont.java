/*
 * Base for fonts identified by name, style and size. It holds metrics that are set after
 * construction and derives resized fonts through its TextManager.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

public abstract class SystemFont implements Font {

    private final TextManager mgr;

    private final String name;
    private final FontStyle style;
    private final float size;
    private FontMetrics metrics;

    protected SystemFont(TextManager mgr, String name, FontStyle style, float size) {
        this.mgr = mgr;
        this.name = name;
        this.style = style;
        this.size = size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FontStyle getStyle() {
        return style;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public Font derive(float newSize) {
        // Asks the text manager for a font with the same name and style at the new size.
        return getTextManager().createFont(name, style, newSize);
    }

    @Override
    public abstract float measureText(String text, boolean useSize);

    protected TextManager getTextManager() {
        return mgr;
    }

    public void setMetrics(FontMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public FontMetrics getMetrics() {
        // Null until setMetrics has been called.
        return metrics;
    }

    @Override
    public int hashCode() {
        // Size is truncated in the hash, so 12.0 and 12.5 share a hash code while equals still
        // tells them apart.
        return name.hashCode() ^ style.hashCode() ^ (int)size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemFont
                && name.equals(((SystemFont) o).name)
                && style == ((SystemFont) o).style
                && size == ((SystemFont) o).size;
    }

    @Override
    public String toString() {
        return name + " " + style + " " + size + "px";
    }
}
