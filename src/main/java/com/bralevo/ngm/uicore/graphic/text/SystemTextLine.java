/*
 * Base for platform-produced text lines that carry a bounds rectangle from the text manager, with
 * ascent, descent and leading supplied by subclasses. The inherited Metrics object is filled from
 * these values on the first getMetrics call, so subclasses must be able to answer them by then.
 * Later calls return the same object without refreshing it.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public abstract class SystemTextLine extends TextLine {

    private Rectangle bounds;
    private boolean metricsActual;

    public SystemTextLine(String text, TextFormat format, Rectangle bounds) {
        super(text, format);
        this.bounds = bounds;
    }

    @Override
    public TextLine.Metrics getMetrics() {
        TextLine.Metrics m = super.getMetrics();
        // initMetrics sets metricsActual before it calls getMetrics again, so the recursion stops
        // after one nested call.
        if (!metricsActual) {
            initMetrics();
        }
        return m;
    }

    private void initMetrics() {
        metricsActual = true;
        TextLine.Metrics m = getMetrics();
        Rectangle b = bounds();
        m.setBounds(b.x(), b.y(), width(), height());
        m.setAscent(ascent())
                .setDescent(descent())
                .setLeading(leading());
    }

    public Rectangle bounds() {
        return bounds;
    }

    public abstract float ascent();

    public abstract float descent();

    public abstract float leading();

    // a negative x offset is ignored so it never shrinks the width
    @Override
    public float width() {
        return Math.max(bounds.x, 0) + bounds.width;
    }

    @Override
    public float height() {
        // Height excludes leading; layouts add the leading separately when stepping to the next
        // line.
        return ascent() + descent();
    }

    @Override
    public void fillText(G2D graphics, float x, float y) {
        graphics.fillText(this, x, y);
    }

    @Override
    public void strokeText(G2D graphics, float x, float y) {
        graphics.strokeText(this, x, y);
    }

    @Override
    public String toString() {
        return "SystemTextLine{" +
                "text='" + getText() + '\'' +
                ", metrics=" + getMetrics() +
                '}';
    }

}
