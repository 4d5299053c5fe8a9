package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Animation strategy that moves along a quadratic Bezier curve between points.
 *
 */
public class BezierStrategy extends LinearStrategy {

    /**
     * This cache is shared across all instances; its key holds the coefficient, so each
     * coefficient keeps its own points.
     */
    private static Map<BezierPoints, IPoint2D> BEZIER_CACHE = new HashMap<BezierPoints, IPoint2D>();

    private float coefficient;

    public BezierStrategy(float coefficient) {
        this.coefficient = coefficient;
    }

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float position) {
        IPoint2D bezierPoint = getBezierPoint(from, to);
        if (bezierPoint == null) {
            // This falls back to a straight line when there is no control point.
            return super.get(from, to, position); //in case something wrong
        }

        return getBezierCurve(from, to, bezierPoint, position);
    }

    /**
     * Returns point on bezier curve for specific position
     *
     * @param from
     * @param to
     * @param control
     * @param position
     * @return
     */
    public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D control, float position) {
        // Quadratic Bezier is B(t) = (1-t)^2*P0 + 2t(1-t)*C + t^2*P1. For example, at t = 0.5 the
        // weights are 0.25, 0.5 and 0.25.
        float pos = 1f - position;

        float squareMinusPos = pos * pos;
        float twoPosMinusPos = 2f * position * pos;
        float squarePos = position * position;

        // Results are truncated to int pixels.
        int x = (int) (from.x() * squareMinusPos + control.x() * twoPosMinusPos + to.x() * squarePos);
        int y = (int) (from.y() * squareMinusPos + control.y() * twoPosMinusPos + to.y() * squarePos);

        return new Point2D(x, y);
    }

    /**
     * Returns bezier control point for defined curve
     *
     * @return control point, null in case no points defined for curve
     */
    public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {
        //cannot be vertical
        if (from.x() == to.x() || coefficient == 0f) {
            return null;
        }
        BezierPoints points = new BezierPoints(from, to);
        IPoint2D result = BEZIER_CACHE.get(points);
        if (result == null) {
            // The perpendicular to from->to, here (dy, -dx) rotated, sets the bulge direction.
            float deltaX = from.y() - to.y();
            float deltaY = to.x() - from.x();

            // The sign is normalised so the bulge side does not depend on direction. For example,
            // from (0,0) to (10,0) gives (0,-10), so the control point is (5,-10*coef).
            if (deltaY > 0f) {
                deltaX *= -1f;
                deltaY *= -1f;
            }

            // The control point is the midpoint offset by the perpendicular scaled by coefficient.
            float x = (to.x() + from.x()) / 2f + deltaX * coefficient;
            float y = (to.y() + from.y()) / 2f + deltaY * coefficient;

            result = new Point2D(x, y);
            BEZIER_CACHE.put(points, result);
        }
        return result;
    }

    protected class BezierPoints {
        private IPoint2D from;
        private IPoint2D to;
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
                // Equality ignores direction, so A->B and B->A share one cache entry.
                return coefficient == other.coefficient && ((from.equals(other.from) && to.equals(other.to))
                        || (from.equals(other.to) && to.equals(other.from)));
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Symmetric in from and to, matching equals.
            return from.hashCode() + to.hashCode() + 31 * Float.floatToIntBits(coefficient);
        }


    }
}
