/*
 * Paints a widget and then strokes a 1-pixel rectangle over its bounds. The colour comes from a
 * level counter that callers move with levelDown and levelUp as they enter and leave children,
 * cycling through six colours. This class only holds the propagative flag; callers read it through
 * isPropagative.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.graphic.G2D;

/**
 * Paints a widget as usual and outlines its box, in a colour that changes with the depth of the
 * widget below the one whose renderer debugs.
 */
public class PaintDebug {

    private static final int[] COLORS = {0xffff0000, 0xff00c000, 0xff0000ff, 0xffff8000, 0xffc000c0, 0xff00c0c0};

    /** Debugs nothing: children paint with their own debug, if any. */
    public static final PaintDebug STUB = new PaintDebug(false);

    private final boolean propagative;
    /**
     * Depth below the starting widget. reset sets it back to 0, and calls to levelDown and levelUp
     * must come in pairs so the colour matches the depth.
     */
    private int level;

    public PaintDebug() {
        this(true);
    }

    /** A propagative debug outlines the whole subtree, not just its own widget. */
    public PaintDebug(boolean propagative) {
        this.propagative = propagative;
    }

    /** A debug that outlines every widget in the given colour. */
    public static PaintDebug colorInstance(final int color) {
        return new PaintDebug() {
            @Override
            public int getColor(Widget widget) {
                return color;
            }
        };
    }

    public boolean isPropagative() {
        return propagative;
    }

    /** Back to the top level, before a new paint. */
    public void reset() {
        level = 0;
    }

    /** Paints the widget (through the processor if one is given), then its outline. */
    public void paint(G2D g2d, Widget widget, PaintProcessor processor) {
        if (processor != null) {
            processor.paint(g2d, widget);
        } else {
            widget.paint(g2d);
        }
        // The outline is drawn after the content, so it lies on top of whatever the widget
        // painted.
        paint(g2d, widget);
    }

    /** Outlines the widget's box. */
    public void paint(G2D g, Widget widget) {
        // save and restore keep these stroke settings out of the painting that comes after.
        g.save().setStrokeColor(getColor(widget)).setStrokeWidth(1);
        g.strokeRect(0, 0, widget.width(), widget.height());
        g.restore();
    }

    public int getColor(Widget widget) {
        // E.g. level 7 picks index 7 % 6 = 1, the second colour.
        return COLORS[level % COLORS.length];
    }

    public int getLevel() {
        return level;
    }

    public void levelDown() {
        level++;
    }

    public void levelUp() {
        level--;
    }
}
