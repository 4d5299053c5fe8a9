/*
 * Keeps its own copy of the corner list and builds a fresh Path from it on every pathIterator
 * call: a move to the first corner, lines to the others, and a close unless the shape is open.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/** A polygon whose corners are set as an x,y array; closed or left open. */
public class RectShape extends Shape {

    private final boolean open;
    private float[] points = new float[0];

    public RectShape(boolean open) {
        this.open = open;
    }

    public RectShape set(float[] points) {
        this.points = points.clone();
        return this;
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        Path path = new Path();
        // A lone trailing x without its y is skipped.
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[i], points[i + 1]);
            }
        }
        if (!open && points.length > 0) {
            path.close();
        }
        return path.pathIterator(t);
    }
}
