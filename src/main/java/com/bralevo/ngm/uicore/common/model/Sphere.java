/*
 * Bounding sphere given by a center and a radius. Fitting from a list or buffer first takes the
 * center of a Box fitted to the same points, then sets the radius to the largest distance from
 * that center. The result encloses every point but is not necessarily the smallest such sphere.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.reader.FloatAccessorReader;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

import java.util.Iterator;
import java.util.List;

public class Sphere {

    private IPoint3D center = new Point3D();
    private float radius = 0f;

    public Sphere() {
    }

    public Sphere(IPoint3D center, float radius) {
        this.center.set(center);
        this.radius = radius;
    }

    public Sphere(Sphere sphere) {
        this.center.set(sphere.getCenter());
        this.radius = sphere.getRadius();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public IPoint3D getCenter() {
        return center;
    }

    public Sphere set(Sphere sphere) {
        this.radius = sphere.getRadius();
        this.center.set(sphere.getCenter());
        return this;
    }

    /**
     * Example: points (0,0,0), (2,0,0) and (0,1,0) give box center (1,0.5,0) and radius √1.25 ≈
     * 1.118.
     */
    public void setFromPoints(List<IPoint3D> points) {
        Box box = new Box();
        box.setFromPoints(points);
        IPoint3D center = box.getCenter();
        setFromPoints(center, points);
    }

    public void setFromPoints(BufferAttribute array) {
        Box box = new Box();
        box.setFromPoints(array);
        IPoint3D center = box.getCenter();
        setFromPoints(center, array);
    }

    /**
     * Keeps the largest squared distance and takes one square root at the end, so an empty list
     * yields radius 0. The center is copied last.
     */
    public void setFromPoints(IPoint3D center, List<IPoint3D> points) {
        float maxRadiusSq = 0;
        for (int i = 0; i < points.size(); i++) {
            IPoint3D point = points.get(i);
            maxRadiusSq = Math.max(maxRadiusSq, PointUtils.distanceSquared(center, point));
        }
        this.radius = MathUtils.sqrt(maxRadiusSq);
        this.center.set(center);
    }

    /**
     * Reads the buffer's elements as 3D points, so a buffer passed to
     * setFromPoints(BufferAttribute) is traversed twice.
     */
    public void setFromPoints(IPoint3D center, BufferAttribute array) {
        FloatAccessorReader reader = new FloatAccessorReader(array);
        Iterator<IPoint3D> vectorsIterator = reader.point3DIterator();
        float maxRadiusSq = 0;
        while (vectorsIterator.hasNext()) {
            IPoint3D point = vectorsIterator.next();
            maxRadiusSq = Math.max(maxRadiusSq, PointUtils.distanceSquared(center, point));
        }
        this.radius = MathUtils.sqrt(maxRadiusSq);
        this.center.set(center);
    }

    /**
     * Scaling the radius by the largest axis scale keeps the sphere enclosing the transformed
     * points under non-uniform scale.
     */
    public void applyMatrix4(Matrix4f matrix4) {
        matrix4.mult(center);
        this.radius = (float) (radius * matrix4.getMaxScaleOnAxis());
    }

    /**
     * True when the center's distance to the plane is within the radius, tangency included; this
     * is exact only for a unit normal.
     */
    public boolean isIntersectsPlane(Plane plane) {
        return MathUtils.abs(PointUtils.dot(center, plane.getNormal()) + plane.getConstant()) <= radius;
    }

}
