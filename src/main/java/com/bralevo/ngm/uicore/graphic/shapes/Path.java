/*
 * Records an outline as two growing parallel arrays, one type byte per segment and that segment's
 * points as consecutive x,y floats, and replays them through an iterator that can transform each
 * point. Every builder method funnels into add, which grows the arrays and tracks the end point of
 * the last segment, so relative moves and lines work. moveTo also records the subpath start, and
 * close returns the current point there. The iterator walks both arrays with two cursors and
 * advances the coordinate cursor by the point count of the segment type it leaves.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.svg.SVG;

import java.util.Arrays;

/** An outline built from moves, lines, quadratic and cubic curves. */
public class Path extends Shape {

    /**
     * Number of points per segment type, indexed by the SEG_ constants: one for move and line, two
     * for quad, three for cubic, none for close. The iterator steps through coords by these
     * counts.
     */
    private static final int[] POINTS = {1, 1, 2, 3, 0};

    /**
     * Start capacities; add doubles them when they are full.
     */
    private byte[] types = new byte[8];
    private float[] coords = new float[16];
    /**
     * Counts of the entries in use; anything past them is spare capacity, which is why reset only
     * zeroes the counts.
     */
    private int nTypes;
    private int nCoords;
    /**
     * startX/startY hold the point of the last moveTo, where close brings the current point back;
     * lastX/lastY hold the end of the last segment, which rMoveTo and rLineTo start from.
     */
    private float startX, startY, lastX, lastY;

    public Path() {
    }

    /** A path with the segments of the given iterator. */
    public Path(PathIterator it) {
        // Six floats fit the largest segment, a cubic with three points.
        float[] c = new float[6];
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            append(type, c);
        }
    }

    /** A path from SVG path data ("M 0 0 L 10 0 ..."). */
    public Path(String svg) {
        SVG.parsePath(svg, this);
    }

    public Path copy() {
        Path p = new Path();
        p.types = Arrays.copyOf(types, types.length);
        p.coords = Arrays.copyOf(coords, coords.length);
        p.nTypes = nTypes;
        p.nCoords = nCoords;
        p.startX = startX;
        p.startY = startY;
        p.lastX = lastX;
        p.lastY = lastY;
        return p;
    }

    /**
     * Replays one iterator segment through the public builders so the start and last points stay
     * right. Any type other than the four drawing types is taken as a close.
     */
    void append(int type, float[] c) {
        switch (type) {
            case PathIterator.SEG_MOVETO:
                moveTo(c[0], c[1]);
                break;
            case PathIterator.SEG_LINETO:
                lineTo(c[0], c[1]);
                break;
            case PathIterator.SEG_QUADTO:
                quadTo(c[0], c[1], c[2], c[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                cubicTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                break;
            default:
                close();
        }
    }

    /**
     * Appends a type and its points, growing storage first. coords doubles, or grows to exactly
     * what is needed when doubling is not enough: with 16 full and 6 more it becomes max(32, 22) =
     * 32.
     */
    private void add(int type, float... c) {
        if (nTypes == types.length) {
            types = Arrays.copyOf(types, nTypes * 2);
        }
        if (nCoords + c.length > coords.length) {
            coords = Arrays.copyOf(coords, Math.max(coords.length * 2, nCoords + c.length));
        }
        types[nTypes++] = (byte) type;
        System.arraycopy(c, 0, coords, nCoords, c.length);
        nCoords += c.length;
        // A close passes no points, so the last point is left for close itself to set.
        if (c.length > 0) {
            lastX = c[c.length - 2];
            lastY = c[c.length - 1];
        }
    }

    public Path moveTo(float x, float y) {
        add(PathIterator.SEG_MOVETO, x, y);
        startX = x;
        startY = y;
        return this;
    }

    public Path lineTo(float x, float y) {
        add(PathIterator.SEG_LINETO, x, y);
        return this;
    }

    public Path quadTo(float cx, float cy, float x, float y) {
        add(PathIterator.SEG_QUADTO, cx, cy, x, y);
        return this;
    }

    public Path cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        add(PathIterator.SEG_CUBICTO, c1x, c1y, c2x, c2y, x, y);
        return this;
    }

    /** Moves relative to the current point. */
    public Path rMoveTo(float dx, float dy) {
        // Relative to lastX/lastY, which after a close is the subpath start: moveTo(10, 10),
        // lineTo(20, 10), close(), rMoveTo(5, 0) moves to (15, 10).
        return moveTo(lastX + dx, lastY + dy);
    }

    /** A line relative to the current point. */
    public Path rLineTo(float dx, float dy) {
        return lineTo(lastX + dx, lastY + dy);
    }

    public Path close() {
        add(PathIterator.SEG_CLOSE);
        lastX = startX;
        lastY = startY;
        return this;
    }

    public boolean isEmpty() {
        return nTypes == 0;
    }

    /**
     * Keeps the array capacity; later adds overwrite the old entries past the counts.
     */
    public void reset() {
        nTypes = 0;
        nCoords = 0;
        startX = startY = lastX = lastY = 0;
    }

    @Override
    public PathIterator pathIterator(final Transform2D t) {
        // The iterator reads the path's fields on every call rather than a snapshot of them.
        return new PathIterator() {
            // type indexes types; coord indexes the first float of the current segment in coords.
            int type, coord;

            @Override
            public boolean isDone() {
                return type >= nTypes;
            }

            @Override
            public void next() {
                // Skips the floats of the segment being left: 6 for a cubic, none for a close.
                coord += 2 * POINTS[types[type]];
                type++;
            }

            @Override
            public int currentSegment(float[] c) {
                int seg = types[type];
                int n = POINTS[seg];
                for (int i = 0; i < n; i++) {
                    float x = coords[coord + 2 * i], y = coords[coord + 2 * i + 1];
                    if (t != null) {
                        // Affine map: x' = m00*x + m10*y + tx and y' = m01*x + m11*y + ty.
                        c[2 * i] = t.m00() * x + t.m10() * y + t.tx();
                        c[2 * i + 1] = t.m01() * x + t.m11() * y + t.ty();
                    } else {
                        c[2 * i] = x;
                        c[2 * i + 1] = y;
                    }
                }
                return seg;
            }
        };
    }
}
