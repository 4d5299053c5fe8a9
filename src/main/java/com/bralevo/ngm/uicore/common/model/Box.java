/*
 * Axis-aligned bounding box kept as two corner points that start at positive and negative
 * infinity, so it holds nothing until points are folded in. The setFromPoints overloads and
 * expandByPoint pass each point to PointUtils.min and PointUtils.max against the corners. reset
 * restores the infinite start state so one instance can be refilled. Size, center and the plane
 * test read the corners directly.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.reader.FloatAccessorReader;
import com.bralevo.ngm.uicore.utils.PointUtils;

import java.util.Iterator;
import java.util.List;

public class Box {

    /**
     * The inverted infinities keep isEmpty true until the first point arrives; a single point
     * makes min equal max, which counts as non-empty because isEmpty uses strict comparisons.
     */
    private IPoint3D min = new Point3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    private IPoint3D max = new Point3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public Box() {
    }

    /**
     * A null corner keeps its infinite default, so Box(null, null) is empty.
     */
    public Box(IPoint3D min, IPoint3D max) {
        if (min != null) this.min.set(min);
        if (max != null) this.max.set(max);
    }

    public IPoint3D getMin() {
        return min;
    }

    public IPoint3D getMax() {
        return max;
    }

    /**
     * Accumulates into the current corners rather than replacing them, so call reset first to fit
     * only these points.
     */
    public void setFromPoints(List<IPoint3D> points) {
        for (IPoint3D point : points) {
            PointUtils.min(point, min);
            PointUtils.max(point, max);
        }
    }

    public void setFromPoints(BufferAttribute array) {
        FloatAccessorReader reader = new FloatAccessorReader(array);
        Iterator<IPoint3D> vectorsIterator = reader.point3DIterator();
        while (vectorsIterator.hasNext()) {
            IPoint3D point = vectorsIterator.next();
            PointUtils.min(point, min);
            PointUtils.max(point, max);
        }
    }

    public void expandByPoint(IPoint3D point) {
        PointUtils.min(point, min);
        PointUtils.max(point, max);
    }

    public void reset() {
        min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    }

    public IPoint3D getSize() {
        return getSize(null);
    }

    /**
     * A null target allocates a new point; otherwise max - min is written into the caller's point
     * and returned.
     */
    public IPoint3D getSize(IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        return PointUtils.sub(max, min, target);
    }

    public boolean isEmpty() {
        return max.x() < min.x() || max.y() < min.y() || max.z() < min.z();
    }

    public IPoint3D getCenter() {
        return PointUtils.mul(0.5f, PointUtils.add(min, max, new Point3D()));
    }

    /**
     * Finds the range of dot(normal, p) over the box by taking, per axis, the corner coordinate
     * that gives the smaller or larger product for that normal sign, then tests whether -constant
     * falls inside that range. Example: box from 0 to 1 on every axis, normal (1,0,0), constant
     * -0.5 gives range [0,1], and 0.5 lies in it, so true.
     */
    public boolean isIntersectsPlane(Plane plane) {
        IPoint3D normal = plane.getNormal();
        float min, max;
        float normX = normal.x() > 0 ? this.min.x() * normal.x() : this.max.x() * normal.x();
        float normXAlt = normal.x() > 0 ? this.max.x() * normal.x() : this.min.x() * normal.x();
        float normY = normal.y() > 0 ? this.min.y() * normal.y() : this.max.y() * normal.y();
        float normYAlt = normal.y() > 0 ? this.max.y() * normal.y() : this.min.y() * normal.y();
        float normZ = normal.z() > 0 ? this.min.z() * normal.z() : this.max.z() * normal.z();
        float normZAlt = normal.z() > 0 ? this.max.z() * normal.z() : this.min.z() * normal.z();
        min = normX + normY + normZ;
        max = normXAlt + normYAlt + normZAlt;
        // the plane holds the points where dot(normal, p) == -constant
        return min <= -plane.getConstant() && max >= -plane.getConstant();
    }
}
