/*
 * Moves a point along a quadratic Bezier curve whose control point sits off the segment's
 * midpoint, perpendicular to it and scaled by the coefficient. get computes or fetches that
 * control point, then evaluates the curve. Vertical segments and a zero coefficient fall back to
 * the linear path. Control points are cached per unordered endpoint pair and coefficient.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Bezier algorithm as a {@link TranslateStrategy}.
 *
 */

public class BezierStrategy extends LinearStrategy {

    /**
     * The cache is static, so it is shared by all instances; its key includes the coefficient,
     * so each coefficient keeps its own points.
     */
    private static Map<BezierPoints, IPoint2D> BEZIER_CACHE = new HashMap<BezierPoints, IPoint2D>();
    private float coefficient;

    /**
     * Bezier algorithm with the given coefficient.
     * 
     * @param coefficient
     *            - affects the distance from center point (P1) to
     *            start(P0) and end(P2) points of Bezier curve.
     */
    public BezierStrategy(float coefficient) {
        this.coefficient = coefficient;
    }

    public IPoint2D get(IPoint2D from, IPoint2D to, float delta) {

        IPoint2D center = getBezierPoint(from, to);
        if (center == null) {
            return super.get(from, to, delta);
        }

        return getBezierCurve(from, to, center, delta);

    }

    /**
     * Quadratic Bezier blend (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2, truncated to ints; e.g. from (0,0),
     * center (50,-50), to (100,0) with delta 0.5 gives (50,-25).
     */
    public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D center, float delta) {

        float r = 1 - delta;
        float a = r * r;
        float b = 2 * delta * r;
        float c = delta * delta;

        int cx = (int) (a * from.x() + b * center.x() + c * to.x());
        int cy = (int) (a * from.y() + b * center.y() + c * to.y());

        return new Point2D(cx, cy);
    }

    public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {

        if (from.x() == to.x() || coefficient == 0.0f) {
            return null;
        }

        BezierPoints popularPoint = new BezierPoints(from, to);

        IPoint2D p = BEZIER_CACHE.get(popularPoint);
        if (p != null) {
            return p;
        }

        // Flipping both components when dx is positive makes swapped endpoints give the same
        // center, which the unordered cache key relies on. E.g. (0,0) to (100,0) with coefficient
        // 0.5: dy is 0 and dx 100 flips to -100, so the center is (50,-50); from (100,0) to (0,0),
        // dx is -100, is not flipped, and gives the same center.
        float dy = from.y() - to.y();
        float dx = to.x() - from.x();

        if (dx > 0) {
            dy = -dy;
            dx = -dx;
        }

        float cx = (to.x() + from.x()) / 2 + dy * coefficient;
        float cy = (to.y() + from.y()) / 2 + dx * coefficient;

        Point2D center = new Point2D(cx, cy);

        BEZIER_CACHE.put(popularPoint, center);

        return center;
    }

    protected class BezierPoints {

        private IPoint2D from;
        private IPoint2D to;
        /**
         * Copies the owning strategy's coefficient when the key is built.
         */
        private float coefficient = BezierStrategy.this.coefficient;

        public BezierPoints(IPoint2D from, IPoint2D to) {
            this.from = from;
            this.to = to;
        }

        public IPoint2D getFrom() {
            return from;
        }

        public IPoint2D getTo() {
            return to;
        }

        @Override
        public boolean equals(Object obj) {

            if (obj == this) {
                return true;
            }

            if (obj instanceof BezierPoints) {

                BezierPoints other = (BezierPoints) obj;

                if (coefficient == other.coefficient && (from.equals(other.from) && to.equals(other.to) ||
                        from.equals(other.to) && to.equals(other.from))) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Summing the two point hashes gives the same hash for swapped endpoints, matching
            // equals.
            return pointHash(from) + pointHash(to) + 31 * Float.floatToIntBits(coefficient);
        }

        private int pointHash(IPoint2D p) {
            return 31 * (int) p.x() + (int) p.y();
        }

    }
    
}
