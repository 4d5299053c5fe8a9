/*
 * Holds one snapshot of 2D drawing settings: an affine transform, composite mode, opacity, fill
 * color or fill style, stroke width, color, cap, join and miter limit, and a dash pattern. Setters
 * change the state in place and return this for chaining. Instances are recycled through a static
 * pool that is guarded by synchronized take and release. take fills a pooled instance from a
 * source state, and release hands it back, so a released state must not be used afterwards because
 * the next take overwrites it.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.utils.Cmp;

import java.util.Arrays;

public class G2DState {

    /**
     * Shared default state. take(Transform2D) copies its non-transform fields, so changing this
     * object would change every state taken that way.
     */
    public static final G2DState IDENTITY = new G2DState(Transform2D.IDENTITY);

    /**
     * Starts with 32 ready-made states and grows only through release.
     */
    private static final Pool pool = new Pool(32);

    private Transform2D transform;
    private G2DComposite composite = G2DComposite.SRC_OVER;
    private float opacity = 1;
    private int fillColor = 0xFF_000000;

    private FillStyle fillStyle;

    private float strokeWidth = 1;
    private int strokeColor = 0xFF_000000;
    private G2DLineCap lineCap = G2DLineCap.BUTT;
    private G2DLineJoin lineJoin = G2DLineJoin.MITER;
    private float miterLimit = 10;

    private float[] dash;
    private float dashOffset;

    public G2DState(Transform2D transform) {
        this.transform = transform;
    }

    public G2DState copy() {
        // The copy gets its own Transform2D, but dash and fillStyle are still shared by reference.
        return new G2DState(transform().copy()).setWithoutTransform(this);
    }

    public G2DState set(G2DState state) {
        setTransform(state.transform());
        return setWithoutTransform(state);
    }

    public static synchronized G2DState take(Transform2D transform) {
        // Copies the defaults from IDENTITY first and then overwrites the transform values.
        G2DState state = pool.take(G2DState.IDENTITY);
        state.setTransform(transform);
        return state;
    }

    private G2DState setTransform(Transform2D transform) {
        // Copies the values into this state's own Transform2D instead of keeping the caller's
        // object, so later concatenation here cannot change the source transform.
        this.transform.set(transform);
        return this;
    }

    public static synchronized G2DState take(G2DState state) {
        return pool.take(state);
    }

    public static synchronized void release(G2DState state) {
        pool.release(state);
    }

    protected G2DState setWithoutTransform(G2DState state) {
        opacity = state.opacity;
        composite = state.composite;

        fillColor = state.fillColor;
        fillStyle = state.fillStyle;

        strokeWidth = state.strokeWidth;
        strokeColor = state.strokeColor;
        lineCap = state.lineCap;
        lineJoin = state.lineJoin;
        miterLimit = state.miterLimit;

        dashOffset = state.dashOffset;
        // The array is shared, not copied, so editing it in place changes every state that holds
        // it.
        dash = state.dash;

        return this;
    }

    public Transform2D transform() {
        return transform;
    }

    public float getOpacity() {
        return opacity;
    }

    public G2DState alpha(float value) {
        // Multiplies instead of replacing: opacity 0.8 followed by alpha(0.5) gives 0.4.
        opacity *= value;
        return this;
    }

    public G2DState setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public G2DState setFillColor(int color) {
        this.fillColor = color;
        // Setting a plain color clears any fill style, whereas setFillStyle leaves fillColor
        // untouched.
        this.fillStyle = null;
        return this;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public G2DState setFillStyle(FillStyle fillStyle) {
        this.fillStyle = fillStyle;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public G2DState setStroke(int color, float width) {
        return setStrokeColor(color).setStrokeWidth(width);
    }

    public G2DState setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public G2DState setStrokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public G2DLineCap getLineCap() {
        return lineCap;
    }

    public G2DState setLineCap(G2DLineCap lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public G2DLineJoin getLineJoin() {
        return lineJoin;
    }

    public G2DState setLineJoin(G2DLineJoin lineJoin) {
        this.lineJoin = lineJoin;
        return this;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public G2DState setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
        return this;
    }

    public G2DState setDash(float offset, float[] pattern) {
        this.dashOffset = offset;
        this.dash = pattern;
        return this;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public float[] getDash() {
        return dash;
    }

    public G2DComposite getComposite() {
        return composite;
    }

    public G2DState setComposite(G2DComposite composite) {
        this.composite = composite;
        return this;
    }

    public G2DState transform(Transform2D t) {
        // Concatenates the six affine entries of t onto this state's transform in place.
        transform().concatenate(
                t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty()
        );
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        G2DState state = (G2DState) o;
        if (Float.compare(state.opacity, opacity) != 0) return false;
        // Transforms are compared with equalsStrict. The dash is compared by its contents, which
        // matches the Arrays.hashCode used below.
        if (transform != null ? !transform.equalsStrict(state.transform) : state.transform != null) return false;
        if (fillColor != state.fillColor) return false;
        if (!Cmp.equals(fillStyle, state.fillStyle)) return false;
        if (strokeColor != state.strokeColor) return false;
        if (Float.compare(state.strokeWidth, strokeWidth) != 0) return false;
        if (composite != state.composite) return false;
        if (lineCap != state.lineCap) return false;
        if (lineJoin != state.lineJoin) return false;
        if (Float.compare(state.miterLimit, miterLimit) != 0) return false;
        if (Float.compare(state.dashOffset, dashOffset) != 0) return false;
        return Arrays.equals(dash, state.dash);
    }

    @Override
    public int hashCode() {
        int result = transform != null ? transform.hashCode() : 0;
        result = 31 * result + (composite != null ? composite.hashCode() : 0);
        // Both +0.0 and -0.0 compare equal to +0.0f here, so both hash to 0.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + fillColor;
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        result = 31 * result + strokeColor;
        result = 31 * result + (lineCap != null ? lineCap.hashCode() : 0);
        result = 31 * result + (lineJoin != null ? lineJoin.hashCode() : 0);
        result = 31 * result + (miterLimit != +0.0f ? Float.floatToIntBits(miterLimit) : 0);
        result = 31 * result + (dashOffset != +0.0f ? Float.floatToIntBits(dashOffset) : 0);
        result = 31 * result + (dash != null ? Arrays.hashCode(dash) : 0);
        result = 31 * result + (fillStyle != null ? fillStyle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "G2DState [transform=" + transform() + ", opacity=" + getOpacity() + "]";
    }

    protected static class Pool {

        private int capacity;
        /**
         * Index of the topmost available state; -1 means the pool is empty.
         */
        private int len = -1;

        private G2DState[] buffer;

        public Pool(int capacity) {
            buffer = new G2DState[capacity];
            for (int i = 0; i < capacity; i++) {
                buffer[i] = new G2DState(new Transform2D());
            }
            this.capacity = capacity;
            this.len = capacity - 1;
        }

        public G2DState take(G2DState state) {
            if (len == -1) {
                // When the pool is empty, take returns a fresh copy instead of failing. Releasing
                // that copy later adds it to the pool and may grow it.
                return state.copy();
            }
            G2DState res = buffer[len];
            // Overwrites every field of the pooled state with the source's values, transform
            // included.
            res.set(state);
            len--;
            return res;
        }

        public void release(G2DState element) {
            len++;
            if (len >= capacity) {
                // Doubles the capacity, for example from 32 to 64, and keeps the existing entries
                // in place.
                grow();
            }
            buffer[len] = element;
        }

        private void grow() {
            capacity *= 2;
            G2DState[] arr = new G2DState[capacity];
            System.arraycopy(buffer, 0, arr, 0, buffer.length);
            buffer = arr;
        }
    }
}
