/*
 * Stores three rotation angles with the order they are applied in, and notifies invalidation
 * listeners through PropertyHelper whenever a setter changes them. Angles can be set directly,
 * copied from another instance, or extracted from a rotation matrix; a quaternion is first
 * converted into a pooled temporary matrix and then takes the same matrix path. The
 * package-private overloads with a notify flag let callers fill in the angles without firing
 * listeners.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

import java.util.Objects;

public class EulerAngles implements Observable {

    /**
     * Order of applying the angle rotation.
     * <code>YZX</code> means, that a vector is
     * <code>rotateY()</code> -> <code>rotateZ()</code> -> <code>rotateX()</code>.
     */
    public static enum Order {
        XYZ,
        YZX,
        ZXY,
        XZY,
        YXZ,
        ZYX
    }

    public static final Order DEFAULT_ORDER = Order.XYZ;

    private float x = 0f;
    private float y = 0f;
    private float z = 0f;
    private Order order = DEFAULT_ORDER;
    
    /**
     * Listener bookkeeping owned by PropertyHelper; it starts null, and addListener and
     * removeListener replace it with whatever the helper returns.
     */
    private PropertyHelper bindHelper;

    private void invalidate() {
    	PropertyHelper.invalidate(bindHelper, this);
    }

    public void addListener(InvalidationListener listener) {
    	bindHelper = PropertyHelper.addListener(bindHelper, listener);
	}

	public void removeListener(InvalidationListener listener) {
		bindHelper = PropertyHelper.removeListener(bindHelper, listener);
	}

    public EulerAngles() {
    }

    /**
     * Constructors neither validate order nor notify listeners; only setOrder and the
     * four-argument set reject a null order.
     */
    public EulerAngles(Order order) {
        this.order = order;
    }

    public EulerAngles(float x, float y, float z) {
    	this.x = x;
    	this.y = y;
    	this.z = z;
    }

    public EulerAngles(float x, float y, float z, Order order) {
        this(x, y, z);
        this.order = order;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public Order getOrder() {
        return order;
    }

    public EulerAngles setX(float x) {
        this.x = x;
        invalidate();
        return this;
    }

    public EulerAngles setY(float y) {
        this.y = y;
        invalidate();
        return this;
    }

    public EulerAngles setZ(float z) {
        this.z = z;
        invalidate();
        return this;
    }

    public EulerAngles setOrder(Order order) {
        Objects.requireNonNull(order, "Order of angles can't be null");
        this.order = order;
        invalidate();
        return this;
    }

    /**
     * Writes all three angles and fires one invalidation rather than three, keeping the current
     * order.
     */
    public EulerAngles set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        invalidate();
        return this;
    }

    public EulerAngles set(float x, float y, float z, Order order) {
        Objects.requireNonNull(order, "Order of angles can't be null");
        this.x = x;
        this.y = y;
        this.z = z;
        this.order = order;
        invalidate();
        return this;
    }

    /**
     * Reads only the first three elements and keeps the order; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public EulerAngles set(float [] angles) {
        return set(angles[0], angles[1], angles[2]);
    }

    public EulerAngles set(EulerAngles angles) {
        return set(angles.getX(), angles.getY(), angles.getZ(), angles.getOrder());
    }

    public EulerAngles setFromRotationMatrix(Matrix4f m) {
    	return setFromRotationMatrix(m, true);
    }    
    
    /**
     * Each order reads the sine of its middle rotation from one matrix element, clamped to [-1, 1]
     * so rounding cannot push asin out of its domain, then gets the other two angles from atan2 of
     * element pairs.
     */
    EulerAngles setFromRotationMatrix(Matrix4f m, boolean notify) {
        float[] matrix = m.floats();
        switch (getOrder()) {
            case XYZ:
                // +Y
                y = MathUtils.asin(MathUtils.clamp( matrix[8], -1.0f, 1.0f));
                // Near ±1 the usual element pairs degenerate (gimbal lock), so one outer angle is
                // fixed at 0 and the other is taken from different elements.
                if (MathUtils.abs(matrix[8]) < 0.99999f){
                    x = MathUtils.atan2(-matrix[9], matrix[10]);
                    z = MathUtils.atan2(-matrix[4], matrix[0]);
                }else{
                    x = MathUtils.atan2(matrix[6], matrix[5]);
                    z = 0f;
                }
                break;
            // Same scheme with X as the asin angle; the negated clamp flips the sign of the sine
            // read from element 9.
            case YXZ:
                // +X
                x = MathUtils.asin(-MathUtils.clamp( matrix[9], -1.0f, 1.0f));
                if (MathUtils.abs(matrix[9]) < 0.99999f){
                    y = MathUtils.atan2(matrix[8], matrix[10]);
                    z = MathUtils.atan2(matrix[1], matrix[5]);
                }else{
                    y = MathUtils.atan2(-matrix[2], matrix[0]);
                    z = 0f;
                }
                break;
            case ZXY:
                x = MathUtils.asin(MathUtils.clamp( matrix[6], -1.0f, 1.0f));
                if (MathUtils.abs(matrix[6]) < 0.99999f){
                    y = MathUtils.atan2(-matrix[2], matrix[10]);
                    z = MathUtils.atan2(-matrix[4], matrix[5]);
                }else{
                    y = 0f;
                    z = MathUtils.atan2(matrix[1], matrix[0]);
                }
                break;
            case ZYX:
                y = MathUtils.asin(-MathUtils.clamp( matrix[2], -1.0f, 1.0f));
                if (MathUtils.abs(matrix[2]) < 0.99999f){
                    x = MathUtils.atan2(matrix[6], matrix[10]);
                    z = MathUtils.atan2(matrix[1], matrix[0]);
                }else{
                    x = 0f;
                    z = MathUtils.atan2(-matrix[4], matrix[5]);
                }
                break;
            case YZX:
                // +Z
                z = MathUtils.asin(MathUtils.clamp( matrix[1], -1.0f, 1.0f));
                if (MathUtils.abs(matrix[1]) < 0.99999f){
                    x = MathUtils.atan2(-matrix[9], matrix[5]);
                    y = MathUtils.atan2(-matrix[2], matrix[0]);
                }else{
                    x = 0f;
                    y = MathUtils.atan2(matrix[8], matrix[10]);
                }
                break;
            case XZY:
                // +Z
                z = MathUtils.asin(-MathUtils.clamp( matrix[4], -1.0f, 1.0f));
                if (MathUtils.abs(matrix[4]) < 0.99999f){
                    x = MathUtils.atan2(matrix[6], matrix[5]);
                    y = MathUtils.atan2(matrix[8], matrix[0]);
                }else{
                    x = MathUtils.atan2(-matrix[9], matrix[10]);
                    y = 0f;
                }
                break;
        }
        // Listeners fire once after all three angles are written, and not at all when notify is
        // false.
        if (notify) {
        	invalidate();
        }
        return this;
    }

    public EulerAngles setFromQuaternion(Quaternion quaternion) {
    	return setFromQuaternion(quaternion, true);
    }    
    
    EulerAngles setFromQuaternion(Quaternion quaternion, boolean notify) {
    	// The temporary matrix is borrowed from a pool and released in finally, so it goes back
    	// even if the conversion throws.
    	TempVars temp = TempVars.get();
    	try {
			quaternion.toRotationMatrix(temp.mat4);
			return setFromRotationMatrix(temp.mat4, notify);
		} finally {
			temp.release();
		}
    }

}
