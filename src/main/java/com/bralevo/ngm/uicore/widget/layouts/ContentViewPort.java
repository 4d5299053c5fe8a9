/*
 * Maps a rectangle of content, given by an origin and a size, onto the widget's own box, whose
 * size arrives through setContainerSize. computeScale divides the container size by the viewport
 * size on each axis and then applies the fit mode; computeSize and applyToTransform both go
 * through it. Every setter and setup end in invalidate, an empty hook that subclasses override to
 * react to changes.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * The part of a widget's content that is shown: a box (origin and size, in content units) fitted
 * into the widget's box (the container). Fit modes: "contain" (uniform, all visible; the default),
 * "cover" (uniform, filling), "stretch" (each axis), "none" (no scale). A viewport with no size
 * shows the container's size at scale 1.
 */
public class ContentViewPort {

    public interface CFG {
        String X = "x";
        String Y = "y";
        String WIDTH = "width";
        String HEIGHT = "height";
        String FIT = "fit";
        String CLIP = "clip";
    }

    public enum Fit {
        CONTAIN, COVER, STRETCH, NONE
    }

    private final Point2D origin = new Point2D();
    /**
     * A width or height of 0 or less means unset, and getSize then answers with the container.
     */
    private final Point2D size = new Point2D();
    private final Point2D container = new Point2D();
    /**
     * scale and computedSize are reused as return values, so each call to computeScale or
     * computeSize overwrites the point the previous call returned. Copy the point to keep it.
     */
    private final Point2D scale = new Point2D(1, 1);
    private final Point2D computedSize = new Point2D();
    private Fit fit = Fit.CONTAIN;
    private boolean clipped;

    /** Called after every change. */
    protected void invalidate() {
    }

    public void setup(JMObject<JMNode> cfg) {
        // Keys missing from cfg keep the current values, so setup can be applied on top of earlier
        // settings.
        origin.set(cfg.getFloat(CFG.X, origin.x()), cfg.getFloat(CFG.Y, origin.y()));
        size.set(cfg.getFloat(CFG.WIDTH, size.x()), cfg.getFloat(CFG.HEIGHT, size.y()));
        if (cfg.contains(CFG.FIT)) {
            try {
                fit = Fit.valueOf(cfg.getString(CFG.FIT).trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                // A fit name that matches no Fit constant, ignoring case and surrounding space,
                // resets to CONTAIN rather than keeping the previous value.
                fit = Fit.CONTAIN;
            }
        }
        clipped = cfg.getBoolean(CFG.CLIP, clipped);
        invalidate();
    }

    public IPoint2D getOrigin() {
        return origin;
    }

    public float originX() {
        return origin.x();
    }

    public float originY() {
        return origin.y();
    }

    public void setOrigin(float x, float y) {
        origin.set(x, y);
        invalidate();
    }

    /** The viewport's size in content units (the container's when none is set). */
    public IPoint2D getSize() {
        return size.x() > 0 && size.y() > 0 ? size : container;
    }

    public float width() {
        return getSize().x();
    }

    public float height() {
        return getSize().y();
    }

    public void setSize(float width, float height) {
        size.set(width, height);
        invalidate();
    }

    public void setContainerSize(float width, float height) {
        // invalidate runs only when the size actually changes, so calling this on every layout
        // pass triggers nothing when the size stays the same.
        if (container.x() != width || container.y() != height) {
            container.set(width, height);
            invalidate();
        }
    }

    public Fit getFit() {
        return fit;
    }

    public void setFit(Fit fit) {
        this.fit = fit;
        invalidate();
    }

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
        invalidate();
    }

    /** The scale from content units to the container's. */
    public IPoint2D computeScale() {
        float w = width(), h = height();
        // An axis of size 0 or less gets factor 1. E.g. a 200x100 viewport in a 400x400 container
        // gives sx=2 and sy=4. CONTAIN uses 2 for both, COVER 4 for both, STRETCH keeps 2 and 4,
        // and NONE uses 1.
        float sx = w > 0 ? container.x() / w : 1, sy = h > 0 ? container.y() / h : 1;
        switch (fit) {
            case NONE:
                sx = sy = 1;
                break;
            case CONTAIN:
                sx = sy = Math.min(sx, sy);
                break;
            case COVER:
                sx = sy = Math.max(sx, sy);
                break;
            default:
                break;
        }
        scale.set(sx, sy);
        return scale;
    }

    /** The viewport's size in the container. */
    public IPoint2D computeSize() {
        // The viewport size times the scale; e.g. 200x100 under CONTAIN in a 400x400 container
        // gives 400x200.
        IPoint2D s = computeScale();
        computedSize.set(width() * s.x(), height() * s.y());
        return computedSize;
    }

    /** Adds the content-to-container mapping (scale, then the origin's offset) to the transform. */
    public void applyToTransform(Transform2D transform) {
        IPoint2D s = computeScale();
        transform.scale(s.x(), s.y()).translate(origin.x(), origin.y());
    }
}
