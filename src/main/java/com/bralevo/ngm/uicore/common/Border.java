package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;

/**
 * <pre>
 *     var params = "top right bottom left" // ex: 1px/#fe23df
 *     var border = new Border(params)
 * </pre>
 */
public class Border {

    /** Instance variables */
    // params
    private int tColor, rColor, bColor, lColor;
    /** Instance variables */
    private float tWidth, rWidth, bWidth, lWidth;
    /** Instance variables */
    private float tOffset, rOffset, bOffset, lOffset;
    // computed
    private boolean uniform = true;
    /** Instance variables */
    private boolean uniformDirty;

    /**
     * Constructs Border.
     */
    public Border() {
        // Starts as opaque black on every side, with width 0, so nothing is drawn until a width is
        // set.
        setColor(0xFF000000);
    }

    /**
     * Constructs Border.
     *
     * @param cfg
     */
    public Border(JMNode cfg) {
        this();
        setup(cfg);
    }

    /**
     * Constructs Border.
     *
     * @param spec
     */
    public Border(String spec) {
        this();
        setup(spec);
    }

    /**
     * @param cfg border configuration
     */
    public void setup(JMNode cfg) {
        if (null == cfg) {
            return;
        }
        if (JMHelper.isValue(cfg)) {
            // Only scalar configs are read; object configs are ignored.
            setup(((JMValue) cfg).asText());
        }
    }

    /** Utility class to parse border for one edge */
    private static class Param {

        /** Utility class to parse border for one edge */
        int color;
        /** Utility class to parse border for one edge */
        float width;

        /**
         * Setups Param.
         *
         * @param param
         */
        void setup(String param) {
            // Reset on each call because one Param is reused for several sides.
            color = 0;
            width = 0;
            String[] args = param.trim().split("/");
            if (args.length == 0) {
                return;
            }
            // The first part is the width in pixels; the color stays 0 unless exactly two parts
            // are given.
            width = UnitValue.parse(args[0]).value(0, Unit.PX);
            if (args.length == 2) {
                color = WebColor.parse(args[1].trim());
            }
        }
    }

    /**
     * @param spec spec (top right bottom left)
     */
    protected void setup(String spec) {
        // Side specs follow CSS order: one value for all sides, two for vertical then horizontal,
        // three for top, horizontal, bottom, four for top, right, bottom, left. Other counts
        // change nothing.
        String[] sides = spec.split(" ");
        int n = sides.length;

        Param param = new Param();
        if (n == 1) {
            param.setup(sides[0]);
            setColor(param.color);
            setWidth(param.width);
        }
        if (n == 2) {
            param.setup(sides[0]);
            setSide(Side.TOP, param.color, param.width);
            setSide(Side.BOTTOM, param.color, param.width);
            param.setup(sides[1]);
            setSide(Side.LEFT, param.color, param.width);
            setSide(Side.RIGHT, param.color, param.width);
        }
        if (n == 3) {
            param.setup(sides[0]);
            setSide(Side.TOP, param.color, param.width);
            param.setup(sides[1]);
            setSide(Side.LEFT, param.color, param.width);
            setSide(Side.RIGHT, param.color, param.width);
            param.setup(sides[2]);
            setSide(Side.BOTTOM, param.color, param.width);
        }
        if (n == 4) {
            param.setup(sides[0]);
            setSide(Side.TOP, param.color, param.width);
            param.setup(sides[1]);
            setSide(Side.RIGHT, param.color, param.width);
            param.setup(sides[2]);
            setSide(Side.BOTTOM, param.color, param.width);
            param.setup(sides[3]);
            setSide(Side.LEFT, param.color, param.width);
        }
    }

    /**
     * @return return border width as insets
     */
    public Insets getWidthInsets() {
        Insets.Mutable insets = new Insets.Mutable();
        for (Side side : Side.values()) {
            insets.setSide(side, getWidth(side));
        }
        return insets;
    }

    //*************************************************
    //<editor-fold defaultstate="collapsed" desc="Properties accessor and mutators">
    private void setSide(Side side, int color, float width) {
        setColor(side, color);
        setWidth(side, width);
    }

    /**
     * Sets the `color` attribute.
     * @param color the color of border
     */
    public void setColor(int color) {
        for (Side side : Side.values()) {
            setColor(side, color);
        }
    }

    /**
     * Sets the `side` edge color.
     * @param side
     * @param color the color of an edge
     */
    public void setColor(Side side, int color) {
        switch (side) {
            case TOP:
                tColor = color;
                break;
            case RIGHT:
                rColor = color;
                break;
            case BOTTOM:
                bColor = color;
                break;
            case LEFT:
                lColor = color;
                break;
        }
        // Every change marks the uniform flag stale so the next check recomputes it.
        invalidate();
    }

    /**
     * Gets the `side` edge color.
     * @param side
     * @return the color of an edge
     */
    public int getColor(Side side) {
        switch (side) {
            case TOP:
                return tColor;
            case RIGHT:
                return rColor;
            case BOTTOM:
                return bColor;
            default:
                return lColor;
        }
    }

    /**
     * Sets the `width` attribute.
     * @param width the width of border
     */
    public void setWidth(float width) {
        for (Side side : Side.values()) {
            setWidth(side, width);
        }
    }

    /**
     * Sets the `side` edge width.
     * @param side
     * @param width the width of an edge
     */
    public void setWidth(Side side, float width) {
        switch (side) {
            case TOP:
                tWidth = width;
                break;
            case RIGHT:
                rWidth = width;
                break;
            case BOTTOM:
                bWidth = width;
                break;
            case LEFT:
                lWidth = width;
                break;
        }
        invalidate();
    }

    /**
     * Gets the `side` edge width.
     * @param side
     * @return the width of an edge
     */
    public float getWidth(Side side) {
        switch (side) {
            case TOP:
                return tWidth;
            case RIGHT:
                return rWidth;
            case BOTTOM:
                return bWidth;
            default:
                return lWidth;
        }
    }

    /**
     * Marks the cached uniformity flag as stale.
     */
    private void invalidate() {
        uniformDirty = true;
    }

    protected boolean isVisible() {
        // With a uniform border every side is alike, so checking the first side is enough.
        boolean uniform = isUniform();
        for (Side side : Side.values()) {
            if (isVisible(side)) {
                return true;
            }
            if (uniform) {
                break;
            }
        }
        return false;
    }

    protected boolean isVisible(Side side) {
        // A side shows only when its color is not transparent and its width is positive.
        return !Color.isTransparent(getColor(side)) && getWidth(side) > 0;
    }

    protected boolean isUniform() {
        // Recomputed lazily; all four sides must match top in both color and width.
        if (uniformDirty) {
            uniform = true;

            int color = getColor(Side.TOP);
            float width = getWidth(Side.TOP);

            for (Side side : Side.values()) {
                if (getColor(side) != color || getWidth(side) != width) {
                    uniform = false;
                    break;
                }
            }
            uniformDirty = false;
        }
        return uniform;
    }

    //</editor-fold>
    /**
     * @param g graphic for drawing
     * @param x left-top x-coordinate
     * @param y left-top y-coordinate
     * @param width border width
     * @param height border high
     */
    public void paint(final G2D g, final float x, final float y, final float width, final float height) {
        if (!isVisible()) {
            return;
        }

        // The previous stroke is saved so drawing the border does not change the caller's stroke.
        G2DState state = g.getState();
        int prevColor = state.getStrokeColor();
        float prevWidth = state.getStrokeWidth();

        // A uniform border is drawn as one rectangle; otherwise each visible side is drawn as its
        // own line with its own stroke.
        if (isUniform()) {
            state.setStroke(getColor(Side.TOP), getWidth(Side.TOP));
            g.strokeRect(x, y, width, height);
        } else {
            for (Side side : Side.values()) {
                if (!isVisible(side)) {
                    continue;
                }
                state.setStroke(getColor(side), getWidth(side));
                switch (side) {
                    case TOP:
                        g.drawLine(x, y, x + width, y);
                        break;
                    case RIGHT: {
                        float x1 = x + width;
                        g.drawLine(x1, y, x1, y + height);
                    }
                    break;
                    case BOTTOM: {
                        float y1 = y + height;
                        g.drawLine(x, y1, x + width, y1);
                    }
                    break;
                    case LEFT:
                        g.drawLine(x, y, x, y + height);
                        break;
                }
            }
        }

        // Restores the caller's stroke color and width.
        state.setStroke(prevColor, prevWidth);
    }
}
