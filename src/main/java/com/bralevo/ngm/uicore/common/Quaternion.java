/*
 * Stores a rotation as four quaternion parts, starting at the identity (w = 1), builds it from
 * Euler angles and turns it into a rotation matrix. Every change through set or the public
 * setFromEuler fires the invalidation listeners kept in bindHelper. The package-private
 * setFromEuler can be told not to notify.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

/** A rotation as a unit quaternion (x, y, z, w); listeners hear every change. */
public class Quaternion implements Observable {

    private float x, y, z, w = 1;
    /**
     * Null until a listener is added; the PropertyHelper calls return the holder to keep, so the
     * field is always reassigned from their result.
     */
    private PropertyHelper bindHelper;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getW() {
        return w;
    }

    public Quaternion set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        invalidate();
        return this;
    }

    public void addListener(InvalidationListener listener) {
        bindHelper = PropertyHelper.addListener(bindHelper, listener);
    }

    public void removeListener(InvalidationListener listener) {
        bindHelper = PropertyHelper.removeListener(bindHelper, listener);
    }

    private void invalidate() {
        PropertyHelper.invalidate(bindHelper, this);
    }

    public Quaternion setFromEuler(EulerAngles angles) {
        return setFromEuler(angles, true);
    }

    /** The rotation of the given angles applied in their order. */
    Quaternion setFromEuler(EulerAngles angles, boolean notify) {
        // Works on half angles: c1/s1, c2/s2 and c3/s3 are the cosine and sine of half the x, y
        // and z angles, and each order's case mixes them into the four parts. Any order not named
        // falls to the XYZ formulas, and with notify false the parts change without telling
        // listeners.
        float c1 = (float) Math.cos(angles.getX() / 2), s1 = (float) Math.sin(angles.getX() / 2);
        float c2 = (float) Math.cos(angles.getY() / 2), s2 = (float) Math.sin(angles.getY() / 2);
        float c3 = (float) Math.cos(angles.getZ() / 2), s3 = (float) Math.sin(angles.getZ() / 2);
        float nx, ny, nz, nw;
        switch (angles.getOrder()) {
            case YXZ:
                nx = s1 * c2 * c3 + c1 * s2 * s3; ny = c1 * s2 * c3 - s1 * c2 * s3;
                nz = c1 * c2 * s3 - s1 * s2 * c3; nw = c1 * c2 * c3 + s1 * s2 * s3;
                break;
            case ZXY:
                nx = s1 * c2 * c3 - c1 * s2 * s3; ny = c1 * s2 * c3 + s1 * c2 * s3;
                nz = c1 * c2 * s3 + s1 * s2 * c3; nw = c1 * c2 * c3 - s1 * s2 * s3;
                break;
            case ZYX:
                nx = s1 * c2 * c3 - c1 * s2 * s3; ny = c1 * s2 * c3 + s1 * c2 * s3;
                nz = c1 * c2 * s3 - s1 * s2 * c3; nw = c1 * c2 * c3 + s1 * s2 * s3;
                break;
            case YZX:
                nx = s1 * c2 * c3 + c1 * s2 * s3; ny = c1 * s2 * c3 + s1 * c2 * s3;
                nz = c1 * c2 * s3 - s1 * s2 * c3; nw = c1 * c2 * c3 - s1 * s2 * s3;
                break;
            case XZY:
                nx = s1 * c2 * c3 - c1 * s2 * s3; ny = c1 * s2 * c3 - s1 * c2 * s3;
                nz = c1 * c2 * s3 + s1 * s2 * c3; nw = c1 * c2 * c3 + s1 * s2 * s3;
                break;
            default: // XYZ
                nx = s1 * c2 * c3 + c1 * s2 * s3; ny = c1 * s2 * c3 - s1 * c2 * s3;
                nz = c1 * c2 * s3 + s1 * s2 * c3; nw = c1 * c2 * c3 - s1 * s2 * s3;
        }
        x = nx;
        y = ny;
        z = nz;
        w = nw;
        if (notify) {
            invalidate();
        }
        return this;
    }

    /** Writes the rotation into the matrix (column by column, no translation). */
    public Matrix4f toRotationMatrix(Matrix4f out) {
        // Doubling first lets each product below carry the factor 2 of the rotation formula. The
        // formula assumes unit length, and nothing here normalizes. For 90 degrees about z (z = w
        // = 0.7071) it gives zz = 1 and wz = 1, so row 0 is (0, -1, 0) and row 1 is (1, 0, 0).
        float x2 = x + x, y2 = y + y, z2 = z + z;
        float xx = x * x2, xy = x * y2, xz = x * z2, yy = y * y2, yz = y * z2, zz = z * z2;
        float wx = w * x2, wy = w * y2, wz = w * z2;
        // Resetting to the identity leaves the fourth row and column as for no translation and no
        // projection.
        out.loadIdentity();
        out.set(0, 0, 1 - (yy + zz)).set(0, 1, xy - wz).set(0, 2, xz + wy);
        out.set(1, 0, xy + wz).set(1, 1, 1 - (xx + zz)).set(1, 2, yz - wx);
        out.set(2, 0, xz - wy).set(2, 1, yz + wx).set(2, 2, 1 - (xx + yy));
        return out;
    }
}
