package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/** A rectangle with corners rounded by the given radius (at most half the shorter side). */
public class RoundRectangle extends Rectangle {

    public float radius;

    public RoundRectangle() {
    }

    public RoundRectangle(float x, float y, float width, float height, float radius) {
        super(x, y, width, height);
        this.radius = radius;
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        float r = Math.max(0, Math.min(radius, Math.min(Math.abs(width), Math.abs(height)) / 2));
        float x2 = x + width, y2 = y + height;
        return new Path().moveTo(x + r, y).lineTo(x2 - r, y).quadTo(x2, y, x2, y + r)
                .lineTo(x2, y2 - r).quadTo(x2, y2, x2 - r, y2)
                .lineTo(x + r, y2).quadTo(x, y2, x, y2 - r)
                .lineTo(x, y + r).quadTo(x, y, x + r, y)
                .close().pathIterator(t);
    }

    @Override
    public boolean contains(float px, float py) {
        if (!super.contains(px, py)) {
            return false;
        }
        float r = Math.max(0, Math.min(radius, Math.min(Math.abs(width), Math.abs(height)) / 2));
        float cx = Math.max(x + r, Math.min(px, x + width - r));
        float cy = Math.max(y + r, Math.min(py, y + height - r));
        return (px - cx) * (px - cx) + (py - cy) * (py - cy) <= r * r;
    }
}
