/*
 * The contract for stepping through an outline: check isDone, read the current segment into an
 * array, then call next.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

/**
 * Walks the segments of a shape's outline. {@link #currentSegment} fills the segment's points
 * (x,y pairs: one for move and line, two for quad, three for cubic, none for close) and answers
 * its type.
 */
public interface PathIterator {

    /**
     * These codes double as indices into Path's table of points per type, so their order matters.
     */
    int SEG_MOVETO = 0;
    int SEG_LINETO = 1;
    int SEG_QUADTO = 2;
    int SEG_CUBICTO = 3;
    int SEG_CLOSE = 4;

    boolean isDone();

    void next();

    int currentSegment(float[] coords);
}
