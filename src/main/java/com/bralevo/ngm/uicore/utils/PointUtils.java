/*
 * Static helpers for 2D, 3D and 4D points: component-wise arithmetic, lengths, distances, dot and
 * cross products, angles, rotation, interpolation and coordinate access. Each operation is a
 * family of overloads that all lead into one innermost method. That method takes raw floats and an
 * out point, writes the result through out's set call, and returns out so calls can be chained.
 * Overloads without a separate out parameter write into the point they are given, so callers must
 * copy a point first if they still need the original. Every input coordinate is read before set is
 * called, so out may be the same object as an input.
 */
package com.bralevo.ngm.uicore.utils;

import com.bralevo.ngm.uicore.common.Coord;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.IPoint4D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.MathUtils;

/**
 * Holds no state; every method is static and touches only the points passed in.
 */
public class PointUtils {

    /**
     * Delegates to the point's own equals with (0, 0), so whether the comparison is exact or
     * tolerant is decided by that implementation.
     */
    public static boolean isZero(IPoint2D p) {
        return equals(p, 0);
    }

    public static boolean isUniform(IPoint2D p) {
        // Exact float comparison: (2, 2) is uniform, while (2, 2.0000002) is not.
        return p.x() == p.y();
    }

    public static boolean equals(IPoint2D p, float v) {
        return p.equals(v, v);
    }

    public static boolean inRect(IPoint2D p, float x, float y, float w, float h) {
        // Half-open test: the left and top edges are inside and the right and bottom edges are
        // not. With x = 0 and w = 10, a p.x() of 0 passes and 10 fails, so two rects sharing an
        // edge never both contain a point. A zero or negative width or height makes every point
        // fail.
        return (p.x() >= x) && (p.x() < x + w) && (p.y() >= y) && (p.y() < y + h);
    }

    public static float getCoord(Point2D p, Coord coord) {
        // U and V are aliases of X and Y. Any other constant, such as Z, falls through to return
        // 0, and a null coord throws NullPointerException from the switch.
        switch (coord) {
            case X:
            case U:
                return p.x();
            case Y:
            case V:
                return p.y();
        }
        return 0;
    }

    public static Point2D setCoord(Point2D p, Coord coord, float v) {
        // Uses the same aliasing as getCoord. Any other constant, such as Z, leaves p unchanged,
        // and p is returned either way for chaining.
        switch (coord) {
            case X:
            case U:
                p.setX(v);
                break;
            case Y:
            case V:
                p.setY(v);
                break;
        }
        return p;
    }

    /**
     * Swaps coordinates of {@code p} and {@code q}.
     */
    public static void swap(IPoint2D p, IPoint2D q) {
        float v;

        // One temporary is reused per axis: p's old value is saved before p takes q's, then handed
        // to q. Both points are mutated.
        v = p.x();
        p.setX(q.x());
        q.setX(v);

        v = p.y();
        p.setY(q.y());
        q.setY(v);
    }

    // negate
    public static IPoint2D negate(float x, float y, IPoint2D out) {
        // Same source and out is how the one-argument overload negates in place.
        return out.set(-x, -y);
    }

    public static IPoint2D negate(IPoint2D p, IPoint2D out) {
        return negate(p.x(), p.y(), out);
    }

    public static IPoint2D negate(IPoint2D p) {
        // Mutates p itself; pass a separate out to keep p.
        return negate(p, p);
    }

    // abs
    public static IPoint2D abs(float x, float y, IPoint2D out) {
        return out.set(Math.abs(x), Math.abs(y));
    }

    public static IPoint2D abs(IPoint2D p, IPoint2D out) {
        return abs(p.x(), p.y(), out);
    }

    public static IPoint2D abs(IPoint2D p) {
        return abs(p, p);
    }

    // flip
    public static IPoint2D flip(IPoint2D p, IPoint2D out) {
        // Swaps the two components, so (3, 7) becomes (7, 3).
        return out.set(p.y(), p.x());
    }

    public static IPoint2D flip(IPoint2D p) {
        return flip(p, p);
    }

    // length
    public static float lengthSquared(float x, float y) {
        // Skipping the square root suits comparisons: (3, 4) gives 25, and testing against r*r
        // avoids a root per point.
        return x*x + y*y;
    }

    public static float lengthSquared(IPoint2D p) {
        return lengthSquared(p.x(), p.y());
    }

    public static float length(float x, float y) {
        // (3, 4) gives a squared length of 25 and a length of 5. Very large components can
        // overflow x*x to infinity before the root is taken.
        return MathUtils.sqrt(lengthSquared(x, y));
    }

    public static float length(IPoint2D p) {
        return length(p.x(), p.y());
    }

    // distance
    public static float distanceSquared(float ax, float ay, float bx, float by) {
        // The difference is taken first, then squared: (1, 1) to (4, 5) gives dx = -3 and dy = -4,
        // so 9 + 16 = 25.
        float dx = ax - bx;
        float dy = ay - by;
        return dx * dx + dy * dy;
    }

    public static float distanceSquared(IPoint2D p, float x, float y) {
        return distanceSquared(p.x(), p.y(), x, y);
    }

    public static float distanceSquared(IPoint2D p, IPoint2D q) {
        return distanceSquared(p.x(), p.y(), q.x(), q.y());
    }

    public static float distance(float ax, float ay, float bx, float by) {
        // The same trace gives a distance of 5.
        return MathUtils.sqrt(distanceSquared(ax, ay, bx, by));
    }

    public static float distance(IPoint2D p, float x, float y) {
        return distance(p.x(), p.y(), x, y);
    }

    public static float distance(IPoint2D p, IPoint2D q) {
        return distance(p.x(), p.y(), q.x(), q.y());
    }

    // normalize
    public static IPoint2D normalize(IPoint2D p) {
        // Scales p in place by the reciprocal of its length through mul(float, IPoint2D), so (3,
        // 4) with length 5 becomes (0.6, 0.8). There is no zero-length check. If length returns 0,
        // 1/0 is infinity, and infinity times 0 is NaN in float arithmetic.
        return mul(1 / length(p), p);
    }

    public static IPoint2D normalize(IPoint2D p, IPoint2D out) {
        // out first receives p's coordinates and is then normalized in place, so p stays as passed
        // unless out is p.
        out.set(p);
        return normalize(out);
    }

    // dot
    public static float dot(float ax, float ay, float bx, float by) {
        // (1, 2)·(3, 4) = 3 + 8 = 11. The result is positive when the vectors lie within 90
        // degrees of each other and 0 when they are perpendicular.
        return ax * bx + ay * by;
    }

    public static float dot(IPoint2D p, float x, float y) {
        return dot(p.x(), p.y(), x, y);
    }

    public static float dot(IPoint2D p, IPoint2D q) {
        return dot(p.x(), p.y(), q.x(), q.y());
    }

    // angle
    public static float angle(float x, float y, boolean fast) {
        // Measured in radians from the positive x axis, with y passed first as atan2 requires;
        // Math.atan2 gives pi/2 for (0, 1). The non-fast branch narrows Math.atan2's double result
        // to float.
        return fast ? MathUtils.atan2(y, x) : (float) Math.atan2(y, x);
    }

    public static float angle(IPoint2D p, boolean fast) {
        // Same choice as the float overload, reading p's components directly.
        return fast ? MathUtils.atan2(p.y(), p.x()) : (float) Math.atan2(p.y(), p.x());
    }

    public static float angle(float ax, float ay, float bx, float by) {
        // Gives the unsigned angle between two vectors. The cosine is the dot product over the
        // product of the lengths. It is clamped to [-1, 1] because rounding can push the ratio
        // just past 1 for parallel vectors, outside the domain of arc cosine. For (1, 0) and (0,
        // 2) the ratio is 0 / 2 = 0, a right angle.
        return MathUtils.acos(Math.min(Math.max(dot(ax, ay, bx, by) / (length(ax, ay) * length(bx, by)), -1), 1));
    }

    public static float angle(IPoint2D p, float x, float y) {
        return angle(p.x(), p.y(), x, y);
    }

    public static float angle(IPoint2D p, IPoint2D q) {
        return angle(p.x(), p.y(), q.x(), q.y());
    }

    // rotate
    public static IPoint2D rotate(IPoint2D p, float delta) {
        // degrees to radians
        return rotateRad(p, delta * 0.017453292F);
    }

    public static IPoint2D rotateRad(IPoint2D p, float delta) {
        float cos = (float) Math.cos(delta);
        float sin = (float) Math.sin(delta);
        // Both new components are computed as arguments before set, so the new y uses the original
        // x, not the rotated one. With p = (1, 0) and delta = pi/2, cos is about 0 and sin is 1,
        // giving about (0, 1); positive angles turn from +x toward +y. p is mutated and returned.
        p.set(
                p.x()*cos - p.y()*sin,
                p.x()*sin + p.y()*cos
        );
        return p;
    }

    // add
    public static IPoint2D add(float ax, float ay, float bx, float by, IPoint2D out) {
        // Every add overload ends here; only out is written.
        return out.set(ax+bx, ay+by);
    }

    public static IPoint2D add(IPoint2D p, float x, float y, IPoint2D out) {
        return add(p.x(), p.y(), x, y, out);
    }

    public static IPoint2D add(IPoint2D p, float s, IPoint2D out) {
        // Adds the same scalar to both components: (1, 2) plus 3 gives (4, 5).
        return add(p, s, s, out);
    }

    public static IPoint2D add(float s, IPoint2D p) {
        // Adds s to p in place.
        return add(p, s, p);
    }

    public static IPoint2D add(float x, float y, IPoint2D p) {
        return add(p, x, y, p);
    }

    public static IPoint2D add(IPoint2D a, IPoint2D b, IPoint2D out) {
        return add(a, b.x(), b.y(), out);
    }

    public static IPoint2D add(IPoint2D a, IPoint2D out) {
        // Routes to add(float, float, IPoint2D), so out becomes out + a; out is both operand and
        // result.
        return add(a.x(), a.y(), out);
    }
    
    // sub
    public static IPoint2D sub(float ax, float ay, float bx, float by, IPoint2D out) {
        // Every sub overload ends here; b is always the subtrahend.
        return out.set(ax-bx, ay-by);
    }

    public static IPoint2D sub(IPoint2D p, float x, float y, IPoint2D out) {
        return sub(p.x(), p.y(), x, y, out);
    }

    public static IPoint2D sub(IPoint2D p, float s, IPoint2D out) {
        return sub(p, s, s, out);
    }

    public static IPoint2D sub(float s, IPoint2D p) {
        // Computes p - s in place, not s - p.
        return sub(p, s, p);
    }

    public static IPoint2D sub(float x, float y, IPoint2D p) {
        return sub(p, x, y, p);
    }

    public static IPoint2D sub(IPoint2D a, IPoint2D b, IPoint2D out) {
        return sub(a, b.x(), b.y(), out);
    }

    public static IPoint2D sub(IPoint2D a, IPoint2D out) {
        // Routes to sub(float, float, IPoint2D) with out as the point, so the result is out minus
        // a, not a minus out. With a = (1, 1) and out = (5, 3), out becomes (4, 2).
        return sub(a.x(), a.y(), out);
    }

    // mul
    public static IPoint2D mul(float ax, float ay, float bx, float by, IPoint2D out) {
        // Component-wise product, not a dot or cross product: (2, 3) times (4, 5) gives (8, 15).
        return out.set(ax*bx, ay*by);
    }

    public static IPoint2D mul(IPoint2D p, float x, float y, IPoint2D out) {
        return mul(p.x(), p.y(), x, y, out);
    }

    public static IPoint2D mul(IPoint2D p, float s, IPoint2D out) {
        return mul(p, s, s, out);
    }

    public static IPoint2D mul(float s, IPoint2D p) {
        // Uniform scale in place; normalize relies on this overload.
        return mul(p, s, p);
    }

    public static IPoint2D mul(float x, float y, IPoint2D p) {
        return mul(p, x, y, p);
    }

    public static IPoint2D mul(IPoint2D a, IPoint2D b, IPoint2D out) {
        return mul(a, b.x(), b.y(), out);
    }

    public static IPoint2D mul(IPoint2D a, IPoint2D out) {
        // out becomes out times a, component by component.
        return mul(a.x(), a.y(), out);
    }

    // div
    public static IPoint2D div(float ax, float ay, float bx, float by, IPoint2D out) {
        // Component-wise quotient with no zero check. Float division by zero yields infinity or
        // NaN instead of throwing.
        return out.set(ax/bx, ay/by);
    }

    public static IPoint2D div(IPoint2D p, float x, float y, IPoint2D out) {
        return div(p.x(), p.y(), x, y, out);
    }

    public static IPoint2D div(IPoint2D p, float s, IPoint2D out) {
        return div(p, s, s, out);
    }

    public static IPoint2D div(float s, IPoint2D p) {
        // Divides p in place: (6, 4) divided by 2 becomes (3, 2).
        return div(p, s, p);
    }

    public static IPoint2D div(float x, float y, IPoint2D p) {
        return div(p, x, y, p);
    }

    public static IPoint2D div(IPoint2D a, IPoint2D b, IPoint2D out) {
        return div(a, b.x(), b.y(), out);
    }

    public static IPoint2D div(IPoint2D a, IPoint2D out) {
        // out becomes out divided by a, with a as the divisor.
        return div(a.x(), a.y(), out);
    }

    // cross
    public static IPoint2D cross(float ax, float ay, float bx, float by, IPoint2D out) {
        // The two components are one scalar and its negation. For a = (1, 0) and b = (0, 1), the
        // first is 0 - 1 = -1 and the second is 1, giving (-1, 1).
        return out.set(
                ay * bx - ax * by,
                ax * by - ay * bx
        );
    }

    public static IPoint2D cross(IPoint2D p, float x, float y, IPoint2D out) {
        return cross(p.x(), p.y(), x, y, out);
    }

    public static IPoint2D cross(IPoint2D p, float s, IPoint2D out) {
        return cross(p, s, s, out);
    }

    public static IPoint2D cross(float s, IPoint2D p) {
        // Crosses p with (s, s) and stores the result in p.
        return cross(p, s, p);
    }

    public static IPoint2D cross(float x, float y, IPoint2D p) {
        return cross(p, x, y, p);
    }

    public static IPoint2D cross(IPoint2D a, IPoint2D b, IPoint2D out) {
        return cross(a, b.x(), b.y(), out);
    }

    public static IPoint2D cross(IPoint2D a, IPoint2D out) {
        // Routes to cross(float, float, IPoint2D), so out is the first operand and a the second.
        return cross(a.x(), a.y(), out);
    }

    // lerp
    public static float lerp(float t, float to, float from) {
        // Parameters are t, end, start: t = 0 returns from and t = 1 returns to. With from = 0, to
        // = 8 and t = 0.25, the result is 0 + 0.25 * 8 = 2. A t outside [0, 1] extrapolates.
        return from + t * (to - from);
    }

    public static IPoint2D lerp(float t, IPoint2D a, float bx, float by, IPoint2D out) {
        // a's coordinates are cached before set so out may be a. Each axis moves from a toward b,
        // so t = 0 yields a.
        float ax = a.x();
        float ay = a.y();
        return out.set(
                lerp(t, bx, ax),
                lerp(t, by, ay)
        );
    }

    public static IPoint2D lerp(float t, IPoint2D a, IPoint2D out) {
        // Interpolates from a toward out's current value and stores the result back in out.
        return lerp(t, a, out.x(), out.y(), out);
    }

    public static IPoint2D lerp(float t, IPoint2D a, IPoint2D b, IPoint2D out) {
        return lerp(t, a, b.x(), b.y(), out);
    }

    public static float lerp(float t, IPoint2D p) {
        // Interpolates between the point's own two components, from y toward x. p = (10, 2) with t
        // = 0.5 gives 2 + 0.5 * 8 = 6.
        float x = p.x();
        float y = p.y();
        return lerp(t, x, y);
    }

    ///////////////////////////////////////////////////////////////////////////

    public static boolean isZero(IPoint3D p) {
        // Delegates to p.equals(0, 0, 0), so the point decides the comparison rule.
        return equals(p, 0);
    }

    public static boolean isUniform(IPoint3D p) {
        // x is read once and compared exactly against both y and z.
        float x = p.x();
        return x == p.y() && x == p.z();
    }

    public static boolean equals(IPoint3D p, float v) {
        return p.equals(v, v, v);
    }

    private static boolean inCube(IPoint3D p, float x, float y, float z, float w, float h, float d) {
        return false;
    }

    private static boolean inSphere(IPoint3D p, float x, float y, float z, float r) {
        return false;
    }

    public static float getCoord(Point3D p, Coord coord) {
        // Same U and V aliasing as the 2D form, with Z also handled; any other constant returns 0.
        switch (coord) {
            case X:
            case U:
                return p.x();
            case Y:
            case V:
                return p.y();
            case Z:
                return p.z();
        }
        return 0;
    }

    public static Point3D setCoord(Point3D p, Coord coord, float v) {
        // Any constant not listed leaves p unchanged; p is returned for chaining.
        switch (coord) {
            case X:
            case U:
                p.setX(v);
                break;
            case Y:
            case V:
                p.setY(v);
                break;
            case Z:
                p.setZ(v);
                break;
        }
        return p;
    }

    /**
     * Swaps coordinates of {@code p} and {@code q}.
     */
    public static void swap(IPoint3D p, IPoint3D q) {
        float v;

        // One temporary per axis, as in the 2D swap; both points are mutated.
        v = p.x();
        p.setX(q.x());
        q.setX(v);

        v = p.y();
        p.setY(q.y());
        q.setY(v);

        v = p.z();
        p.setZ(q.z());
        q.setZ(v);
    }

    // negate
    public static IPoint3D negate(float x, float y, float z, IPoint3D out) {
        return out.set(-x, -y, -z);
    }

    public static IPoint3D negate(IPoint3D p, IPoint3D out) {
        return negate(p.x(), p.y(), p.z(), out);
    }

    public static IPoint3D negate(IPoint3D p) {
        return negate(p, p);
    }

    // abs
    public static IPoint3D abs(float x, float y, float z, IPoint3D out) {
        return out.set(Math.abs(x), Math.abs(y), Math.abs(z));
    }

    public static IPoint3D abs(IPoint3D p, IPoint3D out) {
        return abs(p.x(), p.y(), p.z(), out);
    }

    public static IPoint3D abs(IPoint3D p) {
        return abs(p, p);
    }

    // order
    public static IPoint3D orderYXZ(IPoint3D p, IPoint3D out) {
        // Each order method writes a permutation of p into out, named by source order. orderYZX
        // turns (1, 2, 3) into (2, 3, 1), and orderZYX turns it into (3, 2, 1).
        return out.set(p.y(), p.x(), p.z());
    }

    public static IPoint3D orderZYX(IPoint3D p, IPoint3D out) {
        return out.set(p.z(), p.y(), p.x());
    }

    public static IPoint3D orderXZY(IPoint3D p, IPoint3D out) {
        return out.set(p.x(), p.z(), p.y());
    }

    public static IPoint3D orderYZX(IPoint3D p, IPoint3D out) {
        return out.set(p.y(), p.z(), p.x());
    }

    // length
    public static float lengthSquared(float x, float y, float z) {
        // (1, 2, 2) gives 1 + 4 + 4 = 9, whose root is 3.
        return x*x + y*y + z*z;
    }

    public static float lengthSquared(IPoint3D p) {
        return lengthSquared(p.x(), p.y(), p.z());
    }

    public static float length(float x, float y, float z) {
        return MathUtils.sqrt(lengthSquared(x, y, z));
    }

    public static float length(IPoint3D p) {
        return length(p.x(), p.y(), p.z());
    }

    // distance
    public static float distanceSquared(float ax, float ay, float az, float bx, float by, float bz) {
        // Differences are squared per axis: (0, 0, 0) to (1, 2, 2) gives 9, and distance takes the
        // root to give 3.
        float dx = ax - bx;
        float dy = ay - by;
        float dz = az - bz;
        return dx * dx + dy * dy + dz * dz;
    }

    public static float distanceSquared(IPoint3D p, float x, float y, float z) {
        return distanceSquared(p.x(), p.y(), p.z(), x, y, z);
    }

    public static float distanceSquared(IPoint3D p, IPoint3D q) {
        return distanceSquared(p.x(), p.y(), p.z(), q.x(), q.y(), q.z());
    }

    public static float distance(float ax, float ay, float az, float bx, float by, float bz) {
        return MathUtils.sqrt(distanceSquared(ax, ay, az, bx, by, bz));
    }

    public static float distance(IPoint3D p, float x, float y, float z) {
        return distance(p.x(), p.y(), p.z(), x, y, z);
    }

    public static float distance(IPoint3D p, IPoint3D q) {
        return distance(p.x(), p.y(), p.z(), q.x(), q.y(), q.z());
    }

    // normalize
    public static IPoint3D normalize(IPoint3D p) {
        // Scales p in place, so (0, 3, 4) becomes (0, 0.6, 0.8). A zero vector behaves as in the
        // 2D normalize.
        return mul(1 / length(p), p);
    }

    public static IPoint3D normalize(IPoint3D p, IPoint3D out) {
        // p stays unchanged unless out is p.
        out.set(p);
        return normalize(out);
    }

    // dot
    public static float dot(float ax, float ay, float az, float bx, float by, float bz) {
        return ax * bx + ay * by + az * bz;
    }

    public static float dot(IPoint3D p, float x, float y, float z) {
        return dot(p.x(), p.y(), p.z(), x, y, z);
    }

    public static float dot(IPoint3D p, IPoint3D q) {
        return dot(p.x(), p.y(), p.z(), q.x(), q.y(), q.z());
    }

    // angle
    public static float angle(float ax, float ay, float az, float bx, float by, float bz) {
        // Same clamp to [-1, 1] as the 2D angle, keeping rounding from leaving arc cosine's
        // domain.
        return MathUtils.acos(Math.min(Math.max(dot(ax, ay, az, bx, by, bz) / (length(ax, ay, az) * length(bx, by, bz)), -1), 1));
    }

    public static float angle(IPoint3D p, float x, float y, float z) {
        return angle(p.x(), p.y(), p.z(), x, y, z);
    }

    public static float angle(IPoint3D p, IPoint3D q) {
        return angle(p.x(), p.y(), p.z(), q.x(), q.y(), q.z());
    }

    // add
    public static IPoint3D add(float ax, float ay, float az, float bx, float by, float bz, IPoint3D out) {
        return out.set(ax+bx, ay+by, az+bz);
    }

    public static IPoint3D add(IPoint3D p, float x, float y, float z, IPoint3D out) {
        return add(p.x(), p.y(), p.z(), x, y, z, out);
    }

    public static IPoint3D add(IPoint3D p, float s, IPoint3D out) {
        // Adds s to all three components: (1, 2, 3) plus 1 gives (2, 3, 4).
        return add(p, s, s, s, out);
    }

    public static IPoint3D add(float s, IPoint3D p) {
        return add(p, s, p);
    }

    public static IPoint3D add(float x, float y, float z, IPoint3D p) {
        return add(p, x, y, z, p);
    }

    public static IPoint3D add(IPoint3D a, IPoint3D b, IPoint3D out) {
        return add(a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D add(IPoint3D a, IPoint3D out) {
        // out becomes out + a.
        return add(a.x(), a.y(), a.z(), out);
    }

    // sub
    public static IPoint3D sub(float ax, float ay, float az, float bx, float by, float bz, IPoint3D out) {
        return out.set(ax-bx, ay-by, az-bz);
    }

    public static IPoint3D sub(IPoint3D p, float x, float y, float z, IPoint3D out) {
        return sub(p.x(), p.y(), p.z(), x, y, z, out);
    }

    public static IPoint3D sub(IPoint3D p, float s, IPoint3D out) {
        return sub(p, s, s, s, out);
    }

    public static IPoint3D sub(float s, IPoint3D p) {
        return sub(p, s, p);
    }

    public static IPoint3D sub(float x, float y, float z, IPoint3D p) {
        return sub(p, x, y, z, p);
    }

    public static IPoint3D sub(IPoint3D a, IPoint3D b, IPoint3D out) {
        return sub(a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D sub(IPoint3D a, IPoint3D out) {
        // out becomes out minus a, not a minus out.
        return sub(a.x(), a.y(), a.z(), out);
    }

    // mul
    public static IPoint3D mul(float ax, float ay, float az, float bx, float by, float bz, IPoint3D out) {
        return out.set(ax*bx, ay*by, az*bz);
    }

    public static IPoint3D mul(IPoint3D p, float x, float y, float z, IPoint3D out) {
        return mul(p.x(), p.y(), p.z(), x, y, z, out);
    }

    public static IPoint3D mul(IPoint3D p, float s, IPoint3D out) {
        return mul(p, s, s, s, out);
    }

    public static IPoint3D mul(float s, IPoint3D p) {
        return mul(p, s, p);
    }

    public static IPoint3D mul(float x, float y, float z, IPoint3D p) {
        return mul(p, x, y, z, p);
    }

    public static IPoint3D mul(IPoint3D a, IPoint3D b, IPoint3D out) {
        return mul(a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D mul(IPoint3D a, IPoint3D out) {
        // out becomes out times a, component by component.
        return mul(a.x(), a.y(), a.z(), out);
    }

    // div
    public static IPoint3D div(float ax, float ay, float az, float bx, float by, float bz, IPoint3D out) {
        return out.set(ax/bx, ay/by, az/bz);
    }

    public static IPoint3D div(IPoint3D p, float x, float y, float z, IPoint3D out) {
        return div(p.x(), p.y(), p.z(), x, y, z, out);
    }

    public static IPoint3D div(IPoint3D p, float s, IPoint3D out) {
        return div(p, s, s, s, out);
    }

    public static IPoint3D div(float s, IPoint3D p) {
        return div(p, s, p);
    }

    public static IPoint3D div(float x, float y, float z, IPoint3D p) {
        return div(p, x, y, z, p);
    }

    public static IPoint3D div(IPoint3D a, IPoint3D b, IPoint3D out) {
        return div(a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D div(IPoint3D a, IPoint3D out) {
        // out becomes out divided by a, with a as the divisor.
        return div(a.x(), a.y(), a.z(), out);
    }

    // cross
    public static IPoint3D cross(float ax, float ay, float az, float bx, float by, float bz, IPoint3D out) {
        // Right-handed cross product: (1, 0, 0) × (0, 1, 0) gives (0*0 - 0*1, 0*0 - 0*1, 1*1 -
        // 0*0) = (0, 0, 1). The result is perpendicular to both inputs, and swapping the operands
        // negates it.
        return out.set(
                ay * bz - az * by,
                az * bx - bz * ax,
                ax * by - ay * bx
        );
    }

    public static IPoint3D cross(IPoint3D p, float x, float y, float z, IPoint3D out) {
        return cross(p.x(), p.y(), p.z(), x, y, z, out);
    }

    public static IPoint3D cross(IPoint3D p, float s, IPoint3D out) {
        // Crosses p with (s, s, s).
        return cross(p, s, s, s, out);
    }

    public static IPoint3D cross(float s, IPoint3D p) {
        return cross(p, s, p);
    }

    public static IPoint3D cross(float x, float y, float z, IPoint3D p) {
        return cross(p, x, y, z, p);
    }

    public static IPoint3D cross(IPoint3D a, IPoint3D b, IPoint3D out) {
        return cross(a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D cross(IPoint3D a, IPoint3D out) {
        // out is the first operand, so the result is out × a, the negation of a × out.
        return cross(a.x(), a.y(), a.z(), out);
    }

    // lerp
    public static IPoint3D lerp(float t, IPoint3D a, IPoint3D b, IPoint3D out) {
        return lerp(t, a, b.x(), b.y(), b.z(), out);
    }

    public static IPoint3D lerp(float t, IPoint3D a, float bx, float by, float bz, IPoint3D out) {
        float ax = a.x();
        float ay = a.y();
        float az = a.z();
        // Applies the same formula as the 2D lerp, written inline. t = 0 yields a and t = 1 yields
        // b.
        return out.set(
                ax + (bx - ax) * t,
                ay + (by - ay) * t,
                az + t * (bz - az)
        );
    }

    public static IPoint3D lerp(float t, IPoint3D a, IPoint3D out) {
        // Moves from a toward out's current coordinates and writes the result back into out.
        return lerp(t, a, out.x(), out.y(), out.z(), out);
    }

    // min
    public static IPoint3D min(IPoint3D a, IPoint3D b) {
        // b is overwritten with the component-wise minimum and a is left untouched: a = (1, 5, 3)
        // and b = (4, 2, 3) leave b = (1, 2, 3). Math.min returns NaN if either component is NaN.
        return b.set(
                Math.min(b.x(), a.x()),
                Math.min(b.y(), a.y()),
                Math.min(b.z(), a.z())
        );
    }

    // max
    public static IPoint3D max(IPoint3D a, IPoint3D b) {
        // Same shape with the maximum: the same inputs leave b = (4, 5, 3).
        return b.set(
                Math.max(b.x(), a.x()),
                Math.max(b.y(), a.y()),
                Math.max(b.z(), a.z())
        );
    }

    ///////////////////////////////////////////////////////////////////////////

    public static IPoint4D mul(float ax, float ay, float az, float aw, float bx, float by, float bz, float bw, IPoint4D out) {
        // Component-wise 4D product, with the same overload layout as the 2D and 3D mul families.
        return out.set(ax*bx, ay*by, az*bz, aw*bw);
    }

    public static IPoint4D mul(IPoint4D p, float x, float y, float z, float w, IPoint4D out) {
        return mul(p.x(), p.y(), p.z(), p.w(), x, y, z, w, out);
    }

    public static IPoint4D mul(IPoint4D p, float s, IPoint4D out) {
        return mul(p, s, s, s, s, out);
    }

    public static IPoint4D mul(float s, IPoint4D p) {
        // Scales all four components of p in place.
        return mul(p, s, p);
    }

    public static IPoint4D mul(float x, float y, float z, float w, IPoint4D p) {
        return mul(p, x, y, z, w, p);
    }

    public static IPoint4D mul(IPoint4D a, IPoint4D b, IPoint4D out) {
        return mul(a, b.x(), b.y(), b.z(), b.w(), out);
    }

    public static IPoint4D mul(IPoint4D a, IPoint4D out) {
        // out becomes out times a, component by component.
        return mul(a.x(), a.y(), a.z(), a.w(), out);
    }

    public static float manhattanLength(IPoint4D p) {
        // Sum of absolute components rather than Euclidean length: (1, -2, 3, -4) gives 1 + 2 + 3
        // + 4 = 10.
        return MathUtils.abs(p.x()) + MathUtils.abs(p.y()) + MathUtils.abs(p.z()) + MathUtils.abs(p.w());
    }
}
