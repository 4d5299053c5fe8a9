/*
 * Plane in the form dot(normal, p) + constant = 0. distanceToPoint gives a signed distance that is
 * positive on the side the normal points to, and it is a true distance only for a unit normal.
 * Setters build the plane from raw values, from a normal and a point, or from three points, while
 * normalize, negate, translate and applyMatrix4 change it in place. Intersection and projection
 * helpers fill caller targets using shared scratch fields, and the box and sphere tests hand off
 * to those classes.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.utils.PointUtils;

public class Plane {

    private IPoint3D temp1 = new Point3D();
    private IPoint3D temp2 = new Point3D();
    private Matrix3f temp3 = new Matrix3f();

    /**
     * The default is the plane x = 0.
     */
    private IPoint3D normal = new Point3D(1, 0, 0);
    private float constant = 0;

    public Plane() {
    }

    /**
     * Takes a boxed Float so that a null constant keeps the default 0.
     */
    public Plane(IPoint3D normal, Float constant) {
        if (normal != null) this.normal.set(normal);
        if (constant != null) this.constant = constant;
    }

    public IPoint3D getNormal() {
        return normal;
    }

    public float getConstant() {
        return constant;
    }

    public Plane setConstant(float constant) {
        this.constant = constant;
        return this;
    }

    public Plane set(Plane plane) {
        this.normal.set(plane.getNormal());
        this.constant = plane.getConstant();
        return this;
    }

    public Plane set(IPoint3D normal, float constant) {
        this.normal.set(normal);
        this.constant = constant;
        return this;
    }

    public Plane set(float x, float y, float z, float constant) {
        this.normal.set(x, y, z);
        this.constant = constant;
        return this;
    }

    /**
     * Example: normal (0,1,0) and point (0,3,0) give constant -3, so the point (0,5,0) is at
     * distance 2.
     */
    public Plane setFromNormalAndCoplanarPoint(IPoint3D normal, IPoint3D point) {
        this.normal.set(normal);
        this.constant = -PointUtils.dot(point, this.normal);
        return this;
    }

    /**
     * The normal is the normalized cross product (c - b) × (a - b), so swapping two of the points
     * flips its direction.
     */
    public Plane setFromCoplanarPoints(IPoint3D a, IPoint3D b, IPoint3D c) {
        IPoint3D cb = PointUtils.sub(c, b, temp1);
        IPoint3D ab = PointUtils.sub(a, b, temp2);
        PointUtils.cross(cb, ab, temp1);
        PointUtils.normalize(temp1, temp1);
        return setFromNormalAndCoplanarPoint(temp1, a);
    }

    /**
     * Divides both the normal and the constant by the normal's length, which keeps the same plane
     * while making distances exact.
     */
    public Plane normalize() {
        float inverseNormalLength = 1.0f / PointUtils.length(normal);
        PointUtils.mul(normal, inverseNormalLength, normal);
        constant *= inverseNormalLength;
        return this;
    }

    public Plane negate() {
        constant *= -1;
        PointUtils.negate(normal, normal);
        return this;
    }

    public float distanceToPoint(IPoint3D point) {
        return PointUtils.dot(normal, point) + constant;
    }

    public float ditanceToSphere(Sphere sphere) {
        return distanceToPoint(sphere.getCenter()) - sphere.getRadius();
    }

    /**
     * Moves the point along the normal by minus its signed distance, which lands it on the plane
     * when the normal has unit length.
     */
    public IPoint3D project(IPoint3D point, IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        PointUtils.mul(normal, -distanceToPoint(point), temp1);
        return PointUtils.add(temp1, point, target);
    }

    /**
     * Solves start + t·direction on the plane for t and accepts only 0 ≤ t ≤ 1, so crossings
     * beyond the endpoints return null. Example: plane y = 0 and segment (0,-1,0) to (0,1,0) give
     * direction (0,2,0), t = 1/2 and point (0,0,0).
     */
    public IPoint3D getLineIntersection(Line3 line, IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        IPoint3D direction = line.delta(temp1);
        float denominator = PointUtils.dot(normal, direction);
        if (denominator == 0) {
            // line is coplanar, return its start
            if (distanceToPoint(line.getStart()) == 0) {
                return target.set(line.getStart());
            }
            return null;
        }
        float t = -(PointUtils.dot(line.getStart(), normal) + constant) / denominator;
        if (t < 0 || t > 1) {
            return null;
        }
        return PointUtils.add(line.getStart(), PointUtils.mul(direction, t, target), target);
    }

    /**
     * Requires strictly opposite signs, so a segment with an endpoint exactly on the plane returns
     * false even though getLineIntersection would find that point.
     */
    public boolean isIntersectsLine(Line3 line) {
        float startSign = distanceToPoint(line.getStart());
        float endSign = distanceToPoint(line.getEnd());
        return startSign < 0 && endSign > 0 || endSign < 0 && startSign > 0;
    }

    public boolean isIntersectsBox(Box box) {
        return box.isIntersectsPlane(this);
    }

    public boolean isIntersectsSphere(Sphere sphere) {
        return sphere.isIntersectsPlane(this);
    }

    /**
     * Returns normal · -constant, the plane point nearest the origin when the normal has unit
     * length.
     */
    public IPoint3D coplanarPoint(IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        return PointUtils.mul(normal, -constant, target);
    }

    /**
     * The coplanar point is taken before the normal is transformed because it depends on the old
     * normal and constant. The normal then goes through the normal matrix and is renormalized, and
     * the constant is rebuilt from the transformed point.
     */
    public Plane applyMatrix4(Matrix4f matrix4f) {
        Matrix3f normalMatrix = temp3.toNormalMatrix(matrix4f);
        IPoint3D referencePoint = matrix4f.mult(coplanarPoint(temp1), temp1);
        normalMatrix.mult(normal, normal);
        PointUtils.normalize(normal, normal);
        constant = -PointUtils.dot(referencePoint, normal);
        return this;
    }

    /**
     * Example: plane y = 0 moved by (0,2,0) gets constant -2, which is the plane y = 2.
     */
    public Plane translate(IPoint3D offset) {
        this.constant -= PointUtils.dot(offset, normal);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Plane plane = (Plane) o;

        if (Float.compare(plane.constant, constant) != 0) return false;
        return normal.equals(plane.normal);

    }

    /**
     * Both zero constants hash to 0, while equals compares constants with Float.compare.
     */
    @Override
    public int hashCode() {
        int result = normal.hashCode();
        result = 31 * result + (constant != +0.0f ? Float.floatToIntBits(constant) : 0);
        return result;
    }
}
