/*
 * Extends the rectangle with corner radii. The outline swaps each corner for a quadratic curve
 * whose control point is the corner itself. Containment cuts the corners off by distance to an
 * inner rectangle.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * A rectangle with rounded corners: one radius for all, or one each (insets read as top-left,
 * top-right, bottom-right, bottom-left); each at most half the shorter side.
 */
public class RoundRectangle extends Rectangle {

    /**
     * When per-corner radii are given, this is set to the largest of them, and contains uses only
     * this one value for every corner.
     */
    public float radius;
    /**
     * Per-corner radii; when null, every corner uses radius.
     */
    private Insets radii;

    public RoundRectangle() {
    }

    public RoundRectangle(float x, float y, float width, float height, float radius) {
        super(x, y, width, height);
        this.radius = radius;
    }

    public RoundRectangle(float x, float y, float width, float height, Insets radii) {
        super(x, y, width, height);
        this.radii = radii;
        this.radius = Math.max(Math.max(radii.top(), radii.right()), Math.max(radii.bottom(), radii.left()));
    }

    private float r(float corner) {
        // Clamps a radius to the range 0 to half the shorter side: width 40, height 10 and radius
        // 8 give min(8, 5) = 5, and a negative radius gives 0.
        return Math.max(0, Math.min(corner, Math.min(Math.abs(width), Math.abs(height)) / 2));
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        float tl = r(radii != null ? radii.top() : radius), tr = r(radii != null ? radii.right() : radius);
        float br = r(radii != null ? radii.bottom() : radius), bl = r(radii != null ? radii.left() : radius);
        float x2 = x + width, y2 = y + height;
        // Starts just past the top-left rounding, runs along each edge, curves round each corner
        // with the corner point as control, and ends where it began.
        return new Path().moveTo(x + tl, y).lineTo(x2 - tr, y).quadTo(x2, y, x2, y + tr)
                .lineTo(x2, y2 - br).quadTo(x2, y2, x2 - br, y2)
                .lineTo(x + bl, y2).quadTo(x, y2, x, y2 - bl)
                .lineTo(x, y + tl).quadTo(x, y, x + tl, y)
                .close().pathIterator(t);
    }

    @Override
    public boolean contains(float px, float py) {
        if (!super.contains(px, py)) {
            return false;
        }
        // The point is compared with the nearest point of the rectangle shrunk by r on every side
        // and is inside when within r of it, so only the corner regions are cut. With r 5 on
        // (0,0,20,20), (1,1) clamps to (5,5), and its squared distance 32 is above 25, so it is
        // outside.
        float r = Math.max(0, Math.min(radius, Math.min(Math.abs(width), Math.abs(height)) / 2));
        float cx = Math.max(x + r, Math.min(px, x + width - r));
        float cy = Math.max(y + r, Math.min(py, y + height - r));
        return (px - cx) * (px - cx) + (py - cy) * (py - cy) <= r * r;
    }
}
