/*
 * Describes an axis-aligned ellipse by its bounding box, tests points against it, and traces its
 * outline as a closed path of four cubic curves starting at the rightmost point.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/** The ellipse inside the given box, drawn as four cubic arcs. */
public class Ellipse extends Shape {

    /** How far a quarter-circle's control points stand out, as a part of the radius. */
    private static final float K = 0.5522848f;

    public float x, y, width, height;

    public Ellipse() {
    }

    public Ellipse(float x, float y, float width, float height) {
        setFrame(x, y, width, height);
    }

    public Ellipse setFrame(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    public boolean contains(float px, float py) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        // Maps the box onto a unit square centred on 0, where the ellipse is the circle of radius
        // 0.5. For a 100x50 box at 0,0, the point (50,25) gives 0 and is inside, while (100,25)
        // gives 0.25 and, being on the edge, is not.
        float nx = (px - x) / width - 0.5f, ny = (py - y) / height - 0.5f;
        return nx * nx + ny * ny < 0.25f;
    }

    @Override
    public IRectangle bounds() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        float rx = width / 2, ry = height / 2, cx = x + rx, cy = y + ry, kx = rx * K, ky = ry * K;
        return new Path().moveTo(cx + rx, cy)
                .cubicTo(cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry)
                .cubicTo(cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy)
                .cubicTo(cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry)
                .cubicTo(cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy)
                .close().pathIterator(t);
    }
}
