/*
 * Base for one line of text with its format and a Metrics object holding bounds, ascent, descent
 * and leading. Width and height come from the metrics bounds unless a subclass overrides them.
 * advanceY gives the vertical step to the next line. Painting is handed to the renderer of the
 * line's format, while fillText and strokeText are left to subclasses.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public abstract class TextLine {

    private String text;
    private TextFormat format;
    /**
     * Created once and returned directly by getMetrics, so callers that modify it modify this
     * line's metrics.
     */
    private Metrics metrics = new Metrics();

    public TextLine() {
    }

    public TextLine(String text, TextFormat format) {
        this.text = text;
        this.format = format;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFormat(TextFormat format) {
        this.format = format;
    }

    public TextFormat getFormat() {
        return format;
    }

    public float width() {
        return getMetrics().bounds().width();
    }

    public float height() {
        return getMetrics().bounds().height();
    }

    /**
     * With spacing the step includes leading: ascent 10, descent 3 and leading 2 give 15,
     * otherwise 13.
     */
    public float advanceY(boolean spacing) {
        Metrics metrics = getMetrics();
        return spacing ? metrics.ascent() + metrics.descent() + metrics.leading() : metrics.ascent() + metrics.descent();
    }

    /**
     * Needs a format with a renderer; neither is checked for null here.
     */
    public void paint(G2D graphics, float x, float y) {
        getFormat().getRenderer().paint(this, graphics, x, y);
    }

    public Metrics getMetrics() {
        return metrics;
    }

    private float prefixLen() {
        return 0;
    }

    private float prefixPad() {
        return 0;
    }

    private float suffixLen() {
        return 0;
    }

    private float suffixPad() {
        return 0;
    }

    public abstract void fillText(G2D g2D, float x, float y);

    public abstract void strokeText(G2D g2D, float x, float y);

    /**
     * Mutable metrics record whose setters return this so calls can be chained, as SystemTextLine
     * does.
     */
    public static class Metrics {

        private final Rectangle bounds = new Rectangle();

        private float
                ascent,
                descent,
                leading,
                padPrefix,
                padSuffix;

        /**
         * Returns a new Metrics with its own bounds rectangle, filled with this one's values
         * through set.
         */
        public Metrics copy() {
            return new Metrics().set(this);
        }

        /**
         * Copies each field, including the pad values that have no setter and do not appear in
         * toString.
         */
        public Metrics set(Metrics metrics) {
            bounds.setBounds(metrics.bounds());
            ascent = metrics.ascent();
            descent = metrics.descent();
            leading = metrics.leading();
            padPrefix = metrics.padPrefix;
            padSuffix = metrics.padSuffix;
            return this;
        }

        public Rectangle bounds() {
            return bounds;
        }

        public void setBounds(float x, float y, float width, float height) {
            bounds.setBounds(x, y, width, height);
        }

        public float ascent() {
            return ascent;
        }

        public float descent() {
            return descent;
        }

        public float leading() {
            return leading;
        }

        public Metrics setAscent(float ascent) {
            this.ascent = ascent;
            return this;
        }

        public Metrics setDescent(float descent) {
            this.descent = descent;
            return this;
        }

        public Metrics setLeading(float leading) {
            this.leading = leading;
            return this;
        }

        @Override
        public String toString() {
            return "Metrics{" +
                    "bounds=" + bounds +
                    ", ascent=" + ascent +
                    ", descent=" + descent +
                    ", leading=" + leading +
                    '}';
        }
    }
}
