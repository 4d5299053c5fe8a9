/*
 * Holds a segment between two end points and outlines it as a path of one move and one line, with
 * no close.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/** A straight line between two points. */
public class Line extends Shape {

    private float x1, y1, x2, y2;

    public Line() {
    }

    public Line(float x1, float y1, float x2, float y2) {
        set(x1, y1, x2, y2);
    }

    public Line set(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        return this;
    }

    public float x1() {
        return x1;
    }

    public float y1() {
        return y1;
    }

    public float x2() {
        return x2;
    }

    public float y2() {
        return y2;
    }

    @Override
    public boolean contains(float x, float y) {
        // A segment encloses no area, so no point is ever inside it.
        return false;
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        return new Path().moveTo(x1, y1).lineTo(x2, y2).pathIterator(t);
    }
}
