/*
 * Wraps a path iterator and walks it in step. Moves, lines and closes pass through, while each
 * quadratic or cubic curve is turned into a run of line points before it is answered. load
 * prepares the current source segment, and next steps through those points before it advances the
 * source. lastX and lastY carry the previous end point that each curve starts from.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

/**
 * Replays another iterator with its curves cut into lines: each curve gets as many lines as keep
 * them within about flatness of it (at most 64).
 */
public class FlatteningPathIterator implements PathIterator {

    private final PathIterator src;
    private final float flatness;
    private final float[] seg = new float[6];
    private float lastX, lastY, startX, startY;
    /** Points of the current curve as lines, and the next of them to answer. */
    private float[] lines;
    private int linePos;
    private int lineCount;
    private int srcType;

    public FlatteningPathIterator(PathIterator src, float flatness) {
        this.src = src;
        // The floor of 0.01 keeps d / flatness finite even for a flatness of 0 or less.
        this.flatness = Math.max(flatness, 0.01f);
        load();
    }

    private void load() {
        lines = null;
        if (src.isDone()) {
            return;
        }
        srcType = src.currentSegment(seg);
        if (srcType == SEG_QUADTO || srcType == SEG_CUBICTO) {
            float[] p = srcType == SEG_QUADTO
                    ? new float[]{lastX, lastY, seg[0], seg[1], seg[0], seg[1], seg[2], seg[3]}
                    : new float[]{lastX, lastY, seg[0], seg[1], seg[2], seg[3], seg[4], seg[5]};
            if (srcType == SEG_QUADTO) {
                // the cubic with the same curve
                p[2] = lastX + 2f / 3 * (seg[0] - lastX);
                p[3] = lastY + 2f / 3 * (seg[1] - lastY);
                p[4] = seg[2] + 2f / 3 * (seg[0] - seg[2]);
                p[5] = seg[3] + 2f / 3 * (seg[1] - seg[3]);
            }
            // d is the length of the control polygon, counted as |dx| + |dy| per leg; with d = 100
            // and flatness 0.5, sqrt(200) is about 14.1, so 15 lines.
            float d = Math.abs(p[2] - p[0]) + Math.abs(p[3] - p[1]) + Math.abs(p[4] - p[2])
                    + Math.abs(p[5] - p[3]) + Math.abs(p[6] - p[4]) + Math.abs(p[7] - p[5]);
            lineCount = Math.max(1, Math.min(64, (int) Math.ceil(Math.sqrt(d / flatness))));
            lines = new float[lineCount * 2];
            // Starting at i = 1 skips the start point, which the previous segment already reached;
            // the last point is the curve's end.
            for (int i = 1; i <= lineCount; i++) {
                float t = (float) i / lineCount, u = 1 - t;
                float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, e = t * t * t;
                lines[2 * i - 2] = a * p[0] + b * p[2] + c * p[4] + e * p[6];
                lines[2 * i - 1] = a * p[1] + b * p[3] + c * p[5] + e * p[7];
            }
            linePos = 0;
        }
    }

    @Override
    public boolean isDone() {
        return src.isDone();
    }

    @Override
    public void next() {
        // While a curve still has points, only the index moves, so the source stays on the curve
        // and isDone stays false until its last point has been answered.
        if (lines != null && ++linePos < lineCount) {
            return;
        }
        // Records the end of the finished segment before load reads the next one, since a
        // following curve starts from lastX and lastY; a close returns to the subpath's start.
        switch (srcType) {
            case SEG_MOVETO:
                startX = lastX = seg[0];
                startY = lastY = seg[1];
                break;
            case SEG_LINETO:
                lastX = seg[0];
                lastY = seg[1];
                break;
            case SEG_QUADTO:
                lastX = seg[2];
                lastY = seg[3];
                break;
            case SEG_CUBICTO:
                lastX = seg[4];
                lastY = seg[5];
                break;
            default:
                lastX = startX;
                lastY = startY;
        }
        src.next();
        load();
    }

    @Override
    public int currentSegment(float[] coords) {
        if (lines != null) {
            coords[0] = lines[2 * linePos];
            coords[1] = lines[2 * linePos + 1];
            return SEG_LINETO;
        }
        // A close also reports the subpath's start point in coords.
        if (srcType == SEG_CLOSE) {
            coords[0] = startX;
            coords[1] = startY;
            return SEG_CLOSE;
        }
        coords[0] = seg[0];
        coords[1] = seg[1];
        return srcType;
    }
}
