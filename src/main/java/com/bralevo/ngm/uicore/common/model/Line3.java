/*
 * Line segment between two owned points, with helpers for midpoint, direction, length, parametric
 * points start + t·(end - start) and nearest-point projection. Methods that take a target write
 * into it, or allocate a new point when it is null. The scratch points temp1 and temp2 are shared
 * by at and closestPointToPointParameter, so calls on one instance must not overlap.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

public class Line3 {

    private IPoint3D temp1 = new Point3D();
    private IPoint3D temp2 = new Point3D();

    private IPoint3D start = new Point3D();
    private IPoint3D end = new Point3D();

    public Line3() {
    }

    public Line3(IPoint3D start, IPoint3D end) {
        if (start != null) this.start.set(start);
        if (end != null) this.end.set(end);
    }

    public IPoint3D getStart() {
        return start;
    }

    public IPoint3D getEnd() {
        return end;
    }

    public Line3 set(IPoint3D start, IPoint3D end) {
        this.start.set(start);
        this.end.set(end);
        return this;
    }

    public IPoint3D getCenter(IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        PointUtils.add(start, end, target);
        return PointUtils.mul(target, 0.5f, target);
    }

    public IPoint3D delta(IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        return PointUtils.sub(end, start, target);
    }

    public float distanceSq() {
        return PointUtils.distanceSquared(start, end);
    }

    public float distance() {
        return PointUtils.distance(start, end);
    }

    /**
     * Writes delta into temp1, scales it by t, then adds start: t of 0 gives start, 1 gives end,
     * and values outside [0,1] lie beyond the segment.
     */
    public IPoint3D at(float t, IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        return PointUtils.add(start, PointUtils.mul(delta(temp1), t, temp1), target);
    }

    /**
     * Returns dot(end - start, point - start) / |end - start|². Example: start (0,0,0), end
     * (2,0,0) and point (1,5,0) give 2 / 4 = 0.5, while point (3,0,0) gives 1.5, which clamping
     * turns into 1. If start equals end, the division is by zero.
     */
    public float closestPointToPointParameter(IPoint3D point, boolean clampToLine) {
        IPoint3D startP = temp1;
        IPoint3D startEnd = temp2;
        PointUtils.sub(point, start, startP);
        PointUtils.sub(end, start, startEnd);
        float startEnd2 = PointUtils.dot(startEnd, startEnd);
        float startEnd_startP = PointUtils.dot(startEnd, startP);
        float t = startEnd_startP / startEnd2;
        if (clampToLine) {
            t = MathUtils.clamp(t, 0f, 1f);
        }
        return t;
    }

    public IPoint3D closestPointToPoint(IPoint3D point, boolean clampToLine, IPoint3D target) {
        float t = closestPointToPointParameter(point, clampToLine);
        return at(t, target);
    }

    /**
     * Transforms both endpoints in place.
     */
    public Line3 applyMatrix4(Matrix4f matrix4) {
        matrix4.mult(start, start);
        matrix4.mult(end, end);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Line3 line3 = (Line3) o;

        if (!start.equals(line3.start)) return false;
        return end.equals(line3.end);

    }

    /**
     * The hash follows the mutable endpoints, so a segment must not be changed while it is stored
     * in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = start.hashCode();
        result = 31 * result + end.hashCode();
        return result;
    }

}
