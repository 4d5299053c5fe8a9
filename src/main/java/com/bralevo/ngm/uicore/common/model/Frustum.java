/*
 * Six-plane view volume used for visibility tests of points, spheres and boxes. The planes are
 * filled by copying Plane objects or by extracting them from a 4x4 matrix's element array, and
 * each test then takes signed distances to the planes, treating the positive side as inside. The
 * planes are owned and overwritten in place. getP0 to getP5 return those live objects in the order
 * left, right, bottom, top, near, far.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;

public class Frustum {

    /**
     * Scratch corners rewritten by every isInsideOfPlane call, so box tests on one instance must
     * not overlap.
     */
    private IPoint3D temp1 = new Point3D();
    private IPoint3D temp2 = new Point3D();


    private Plane leftPlane = new Plane();
    private Plane rightPlane = new Plane();
    private Plane bottomPlane = new Plane();
    private Plane topPlane = new Plane();
    private Plane nearPlane = new Plane();
    private Plane farPlane = new Plane();

    public Frustum() {

    }

    /**
     * A null argument leaves that plane at the Plane no-arg default.
     */
    public Frustum(Plane leftPlane, Plane rightPlane, Plane bottomPlane, Plane topPlane, Plane nearPlane, Plane farPlane) {
        if (leftPlane != null) this.leftPlane.set(leftPlane);
        if (rightPlane != null) this.rightPlane.set(rightPlane);
        if (bottomPlane != null) this.bottomPlane.set(bottomPlane);
        if (topPlane != null) this.topPlane.set(topPlane);
        if (nearPlane != null) this.nearPlane.set(nearPlane);
        if (farPlane != null) this.farPlane.set(farPlane);
    }

    public Frustum set(Frustum frustum) {
        this.leftPlane.set(frustum.leftPlane);
        this.rightPlane.set(frustum.rightPlane);
        this.bottomPlane.set(frustum.bottomPlane);
        this.topPlane.set(frustum.topPlane);
        this.nearPlane.set(frustum.nearPlane);
        this.farPlane.set(frustum.farPlane);
        return this;
    }

    public Frustum set(Plane leftPlane, Plane rightPlane, Plane bottomPlane, Plane topPlane, Plane nearPlane, Plane farPlane) {
        this.leftPlane.set(leftPlane);
        this.rightPlane.set(rightPlane);
        this.bottomPlane.set(bottomPlane);
        this.topPlane.set(topPlane);
        this.nearPlane.set(nearPlane);
        this.farPlane.set(farPlane);
        return this;
    }

    public Plane getP0() {
        return leftPlane;
    }

    public Plane getP1() {
        return rightPlane;
    }

    public Plane getP2() {
        return bottomPlane;
    }

    public Plane getP3() {
        return topPlane;
    }

    public Plane getP4() {
        return nearPlane;
    }

    public Plane getP5() {
        return farPlane;
    }

    /**
     * Builds each plane from the elements at indices 3, 7, 11 and 15, plus or minus those at 0, 4,
     * 8, 12 (left, right), 1, 5, 9, 13 (bottom, top) or 2, 6, 10, 14 (near, far), used as normal
     * x, y, z and constant. Each plane is normalized so distanceToPoint returns true distances,
     * which the radius comparison in isIntersectsSphere depends on.
     */
    public Frustum set(Matrix4f matrix4f) {
        float[] me = matrix4f.floats();
        float me0 = me[0],
                me1 = me[1],
                me2 = me[2],
                me3 = me[3];
        float me4 = me[4],
                me5 = me[5],
                me6 = me[6],
                me7 = me[7];
        float me8 = me[8],
                me9 = me[9],
                me10 = me[10],
                me11 = me[11];
        float me12 = me[12],
                me13 = me[13],
                me14 = me[14],
                me15 = me[15];

        leftPlane.set(
                me3 - me0,
                me7 - me4,
                me11 - me8,
                me15 - me12
        ).normalize();

        rightPlane.set(
                me3 + me0,
                me7 + me4,
                me11 + me8,
                me15 + me12
        ).normalize();

        bottomPlane.set(
                me3 + me1,
                me7 + me5,
                me11 + me9,
                me15 + me13
        ).normalize();

        topPlane.set(
                me3 - me1,
                me7 - me5,
                me11 - me9,
                me15 - me13
        ).normalize();

        nearPlane.set(
                me3 - me2,
                me7 - me6,
                me11 - me10,
                me15 - me14
        ).normalize();

        farPlane.set(
                me3 + me2,
                me7 + me6,
                me11 + me10,
                me15 + me14
        ).normalize();

        return this;
    }

    /**
     * A sphere is rejected only when its center lies more than one radius behind some plane;
     * touching or straddling counts as intersecting. Example: radius 2 with a plane distance of
     * -1.5 passes that plane.
     */
    public boolean isIntersectsSphere(Sphere sphere) {
        IPoint3D center = sphere.getCenter();
        float negRadius = -sphere.getRadius();
        return !(leftPlane.distanceToPoint(center) < negRadius) &&
                !(rightPlane.distanceToPoint(center) < negRadius) &&
                !(bottomPlane.distanceToPoint(center) < negRadius) &&
                !(topPlane.distanceToPoint(center) < negRadius) &&
                !(nearPlane.distanceToPoint(center) < negRadius) &&
                !(farPlane.distanceToPoint(center) < negRadius);
    }

    /**
     * Stops at the first plane the box lies wholly behind.
     */
    public boolean isIntersectsBox(Box box) {
        return isInsideOfPlane(leftPlane, box) &&
                isInsideOfPlane(rightPlane, box) &&
                isInsideOfPlane(bottomPlane, box) &&
                isInsideOfPlane(topPlane, box) &&
                isInsideOfPlane(nearPlane, box) &&
                isInsideOfPlane(farPlane, box);
    }

    /**
     * temp1 gets the box corner with the smallest dot product with the normal and temp2 the one
     * with the largest, choosing min or max per axis by the sign of that normal component. The box
     * counts as inside this plane if either corner has a non-negative distance.
     */
    private boolean isInsideOfPlane(Plane plane, Box box) {
        temp1.setX((plane.getNormal().x() > 0 ? box.getMin() : box.getMax()).x());
        temp2.setX((plane.getNormal().x() > 0 ? box.getMax() : box.getMin()).x());
        temp1.setY((plane.getNormal().y() > 0 ? box.getMin() : box.getMax()).y());
        temp2.setY((plane.getNormal().y() > 0 ? box.getMax() : box.getMin()).y());
        temp1.setZ((plane.getNormal().z() > 0 ? box.getMin() : box.getMax()).z());
        temp2.setZ((plane.getNormal().z() > 0 ? box.getMax() : box.getMin()).z());
        float d1 = plane.distanceToPoint(temp1);
        float d2 = plane.distanceToPoint(temp2);
        return d1 >= 0 || d2 >= 0;
    }

    /**
     * A point exactly on a plane, at distance 0, is treated as inside.
     */
    public boolean containsPoint(IPoint3D point) {
        return !(leftPlane.distanceToPoint(point) < 0) &&
                !(rightPlane.distanceToPoint(point) < 0) &&
                !(bottomPlane.distanceToPoint(point) < 0) &&
                !(topPlane.distanceToPoint(point) < 0) &&
                !(nearPlane.distanceToPoint(point) < 0) &&
                !(farPlane.distanceToPoint(point) < 0);
    }

}
