/*
 * The base of all shapes: subclasses supply only the outline iterator, and everything else is
 * computed from it. Bounds, containment and vertex export work on a flattened outline, which
 * polygons splits into point arrays at every move and close, dropping pieces too small to enclose
 * an area. Canvas export and fitting use the unflattened segments. The measuring part keeps state:
 * measure must run before the distance and point queries, which read the points and running
 * distances it caches, and must run again after the outline changes.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.utils.collections.FloatArray;

import playn.core.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape given by its outline ({@link #pathIterator}). The outline can be flattened to lines,
 * tested for points (even-odd rule), drawn on a canvas, fitted into a box, and measured along
 * its length.
 */
public abstract class Shape implements IShape {

    /** The outline, transformed by t (null for none). */
    public abstract PathIterator pathIterator(Transform2D t);

    public PathIterator pathIterator() {
        return pathIterator(null);
    }

    /** The outline with curves replaced by lines no farther than flatness from them. */
    public PathIterator pathIterator(Transform2D t, float flatness) {
        return new FlatteningPathIterator(pathIterator(t), flatness);
    }

    @Override
    public IRectangle bounds() {
        // The extremes start inverted so the first point sets all four; if no point is seen, the
        // check below returns an empty rectangle.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[] c = new float[6];
        for (PathIterator it = pathIterator(null, 0.5f); !it.isDone(); it.next()) {
            // A close carries no points, so it is skipped.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                minX = Math.min(minX, c[0]);
                minY = Math.min(minY, c[1]);
                maxX = Math.max(maxX, c[0]);
                maxY = Math.max(maxY, c[1]);
            }
        }
        if (minX > maxX) {
            return new Rectangle();
        }
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    /** Even-odd test of the flattened outline; every subpath counts as closed. */
    @Override
    public boolean contains(float x, float y) {
        boolean inside = false;
        // The parity carries across all subpaths, so a subpath lying inside another makes a hole.
        for (float[] poly : polygons(null, 0.5f)) {
            // Ray casting: j trails i by one vertex, starting at the last, so every edge is tested
            // once, the closing edge included. Each crossing of the horizontal ray to the right of
            // (x, y) flips inside.
            for (int i = 0, j = poly.length - 2; i < poly.length; j = i, i += 2) {
                float xi = poly[i], yi = poly[i + 1], xj = poly[j], yj = poly[j + 1];
                // The y test ensures yi != yj, so the division never divides by zero; a vertex
                // lying exactly on the ray counts for only one of its two edges.
                if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /** The outline as a PlayN path of the given canvas. */
    public playn.core.Path forCanvas(Canvas canvas) {
        playn.core.Path path = canvas.createPath();
        float[] c = new float[6];
        for (PathIterator it = pathIterator(null); !it.isDone(); it.next()) {
            // Segment types map one to one onto the canvas path calls, and the points are not
            // transformed.
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadraticCurveTo(c[0], c[1], c[2], c[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.bezierTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    path.close();
                    break;
            }
        }
        return path;
    }

    /** The points (x,y pairs) of the flattened outline, each subpath without its closing point. */
    public FloatArray getVertices(Transform2D t, float flatness) {
        FloatArray out = new FloatArray();
        for (float[] poly : polygons(t, flatness)) {
            for (float v : poly) {
                out.add(v);
            }
        }
        return out;
    }

    /** The flattened subpaths as x,y arrays. */
    protected List<float[]> polygons(Transform2D t, float flatness) {
        List<float[]> out = new ArrayList<>();
        // Points of the subpath being collected; they are flushed at each move, at each close and
        // at the end.
        List<Float> cur = new ArrayList<>();
        float[] c = new float[6];
        for (PathIterator it = pathIterator(t, flatness); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A close ends the subpath without adding a point, so any segments after a close with
            // no move start a new polygon from the next segment's end point.
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_CLOSE) {
                flush(cur, out);
                if (type == PathIterator.SEG_MOVETO) {
                    cur.add(c[0]);
                    cur.add(c[1]);
                }
            } else {
                cur.add(c[0]);
                cur.add(c[1]);
            }
        }
        flush(cur, out);
        return out;
    }

    private static void flush(List<Float> cur, List<float[]> out) {
        int n = cur.size();
        // Drops a final point equal to the first: a square drawn back to its start gives 4 points,
        // not 5.
        if (n >= 4 && cur.get(0).equals(cur.get(n - 2)) && cur.get(1).equals(cur.get(n - 1))) {
            n -= 2;
        }
        // Fewer than three points cannot enclose an area and are dropped, so lone lines and moves
        // give no polygon.
        if (n >= 6) {
            float[] poly = new float[n];
            for (int i = 0; i < n; i++) {
                poly[i] = cur.get(i);
            }
            out.add(poly);
        }
        cur.clear();
    }

    /** This outline scaled and moved so that its bounds fill the given box. */
    public Shape fitToBounds(float x, float y, float w, float h) {
        IRectangle b = bounds();
        // A zero-size side keeps scale 1, so a flat shape is moved but never divided by zero.
        float sx = b.width() == 0 ? 1 : w / b.width();
        float sy = b.height() == 0 ? 1 : h / b.height();
        // Maps b.x to x and b.x + b.width to x + w: bounds (10,0,5,5) fitted into (0,0,20,20) give
        // sx 4 and tx -40.
        Transform2D t = new Transform2D(sx, 0, 0, sy, x - b.x() * sx, y - b.y() * sy);
        // Returns a new Path and leaves this shape unchanged.
        return new Path(pathIterator(t));
    }

    /** One path for each subpath (each move starts one) of the given path. */
    public static Path[] getSubpaths(Path path) {
        List<Path> out = new ArrayList<>();
        Path cur = null;
        float[] c = new float[6];
        for (PathIterator it = path.pathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A first segment that is not a move gets its own path starting at (0, 0).
            if (type == PathIterator.SEG_MOVETO || cur == null) {
                cur = new Path();
                out.add(cur);
                if (type != PathIterator.SEG_MOVETO) {
                    cur.moveTo(0, 0);
                }
            }
            // append keeps each piece's start and last point right, close included.
            cur.append(type, c);
        }
        return out.toArray(new Path[0]);
    }

    // ------------------------------------------------------------------ measuring

    private float[] mPoints;
    /**
     * mPoints holds the first polygon with its first point repeated at the end. mDistances[i] is
     * the length from the start to point i, so its last entry is the closed length.
     */
    private float[] mDistances;

    /** Flattens the first subpath and measures the distance to each of its points. */
    public void measure(float flatness) {
        List<float[]> polys = polygons(null, flatness);
        // With no polygon, the points fall back to a single point at (0, 0), which gives two
        // points and zero lengths.
        float[] p = polys.isEmpty() ? new float[2] : polys.get(0);
        mPoints = new float[p.length + 2];
        System.arraycopy(p, 0, mPoints, 0, p.length);
        // Repeating the first point makes the closing edge count too: a 10 by 10 square gives
        // distances 0, 10, 20, 30, 40.
        mPoints[p.length] = p[0];
        mPoints[p.length + 1] = p[1];
        int n = mPoints.length / 2;
        mDistances = new float[n];
        for (int i = 1; i < n; i++) {
            float dx = mPoints[2 * i] - mPoints[2 * i - 2], dy = mPoints[2 * i + 1] - mPoints[2 * i - 1];
            mDistances[i] = mDistances[i - 1] + (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    /** The length along the outline, without the way back to the start. */
    public float getOriginalDistance() {
        // The second-last entry is the length up to the last real point, 30 for the square.
        return mDistances.length < 2 ? 0 : mDistances[mDistances.length - 2];
    }

    /** The length around the closed outline. */
    public float getClosedDistance() {
        return mDistances[mDistances.length - 1];
    }

    /** The point at the given distance along the outline. */
    public Point2D getPoint(float distance, Point2D out) {
        // Interpolates linearly within the segment found. A distance past the end extrapolates
        // along the closing segment, and a negative one along the first.
        int i = segment(distance);
        float len = mDistances[i + 1] - mDistances[i];
        // A zero-length segment, from repeated points, gives its start point instead of dividing
        // by zero.
        float f = len == 0 ? 0 : (distance - mDistances[i]) / len;
        float x = mPoints[2 * i] + (mPoints[2 * i + 2] - mPoints[2 * i]) * f;
        float y = mPoints[2 * i + 1] + (mPoints[2 * i + 3] - mPoints[2 * i + 1]) * f;
        if (out == null) {
            out = new Point2D();
        }
        out.set(x, y);
        return out;
    }

    /** The direction (radians) of the outline at the given distance. */
    public float getTangentSlope(float distance) {
        int i = segment(distance);
        // atan2 of the segment's dy and dx, so 0 points along +x.
        return (float) Math.atan2(mPoints[2 * i + 3] - mPoints[2 * i + 1], mPoints[2 * i + 2] - mPoints[2 * i]);
    }

    private int segment(float distance) {
        // Index of the last segment; mDistances has one more entry than there are segments.
        int last = mDistances.length - 2;
        // A linear scan for the first segment whose end lies beyond the distance: 25 on the square
        // gives segment 2, from 20 to 30.
        for (int i = 0; i < last; i++) {
            if (distance < mDistances[i + 1]) {
                return i;
            }
        }
        // Distances at or past the last boundary use the last segment, which is the closing edge.
        return Math.max(0, last);
    }
}
