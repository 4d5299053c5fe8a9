/*
 * Decides the size to lay content out at and the size to show it at. baseWidth and baseHeight
 * answer the configured base size when fitting is enabled and that size is positive. compute then
 * scales the laid-out content toward the available box, limited by shrink and grow and made
 * uniform when proportional. Each setter and setup calls invalidate, a hook for subclasses.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * How content laid out at a base size fits the box it is shown in: when enabled it may shrink,
 * grow, or both, keeping its proportions or per axis; when disabled it keeps its own size.
 */
public class SizeFit {

    public interface CFG {
        String ENABLED = "enabled";
        String BASE_WIDTH = "base-width";
        String BASE_HEIGHT = "base-height";
        String PROPORTIONAL = "proportional";
        String SHRINK = "shrink";
        String GROW = "grow";
    }

    private boolean enabled;
    /**
     * A value of 0 or less (-1 at first) means no base size is set, so the real size is used.
     */
    private float baseWidth = -1;
    private float baseHeight = -1;
    private boolean proportional = true;
    private boolean shrink = true;
    private boolean grow;

    /** Called after every change. */
    protected void invalidate() {
    }

    public void setup(JMObject<JMNode> cfg) {
        // Unlike the other keys, a missing enabled key turns fitting on rather than keeping the
        // current value.
        enabled = cfg.getBoolean(CFG.ENABLED, true);
        baseWidth = cfg.getFloat(CFG.BASE_WIDTH, baseWidth);
        baseHeight = cfg.getFloat(CFG.BASE_HEIGHT, baseHeight);
        proportional = cfg.getBoolean(CFG.PROPORTIONAL, proportional);
        shrink = cfg.getBoolean(CFG.SHRINK, shrink);
        grow = cfg.getBoolean(CFG.GROW, grow);
        invalidate();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    public boolean isProportional() {
        return proportional;
    }

    public void setProportional(boolean proportional) {
        this.proportional = proportional;
        invalidate();
    }

    public boolean isShrink() {
        return shrink;
    }

    public void setShrink(boolean shrink) {
        this.shrink = shrink;
        invalidate();
    }

    public boolean isGrow() {
        return grow;
    }

    public void setGrow(boolean grow) {
        this.grow = grow;
        invalidate();
    }

    public void setBaseSize(float width, float height) {
        baseWidth = width;
        baseHeight = height;
        invalidate();
    }

    /** The width to lay the content out at: the base width when enabled and given, else the real one. */
    public float baseWidth(float width) {
        return enabled && baseWidth > 0 ? baseWidth : width;
    }

    public float baseHeight(float height) {
        return enabled && baseHeight > 0 ? baseHeight : height;
    }

    /**
     * Turns box (the size available, in and out) into the size the content of the given size is
     * shown at.
     */
    public void compute(IPoint2D box, float contentWidth, float contentHeight) {
        // Disabled, or content with no positive size, shows the content as it is rather than
        // dividing by zero.
        if (!enabled || contentWidth <= 0 || contentHeight <= 0) {
            box.set(contentWidth, contentHeight);
            return;
        }
        // For a 200x100 box and 400x100 content with shrink on and grow off, sx is 0.5 and sy is
        // 1; proportional takes the smaller, so box becomes 200x50.
        float sx = scale(box.x() / contentWidth), sy = scale(box.y() / contentHeight);
        if (proportional) {
            sx = sy = Math.min(sx, sy);
        }
        box.set(contentWidth * sx, contentHeight * sy);
    }

    private float scale(float s) {
        // A ratio of exactly 1 falls to the grow branch and returns 1 either way.
        if (s < 1) {
            return shrink ? s : 1;
        }
        return grow ? s : 1;
    }
}
