/*
 * Holds four float components in plain fields and copies them to and from float arrays, with or
 * without an offset, returning this from setters so calls chain. Equality compares each component
 * by == against any IPoint4D, and hashCode normalises the sign of zero to stay consistent with
 * that.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Like Point2D and Point3D, this class overrides both equals and hashCode, so equal points
 * hash alike in hash-based collections.
 */
public class Point4D implements IPoint4D {

    /**
     * Components are kept in x, y, z, w order, the same order every array read and write uses.
     */
    private float x;
    private float y;
    private float z;
    private float w;

    public Point4D() {
    }

    public Point4D(IPoint4D d) {
        this(d.x(), d.y(), d.z(), d.w());
    }

    public Point4D(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    @Override
    public float x() {
        return x;
    }

    @Override
    public float y() {
        return y;
    }

    @Override
    public float z() {
        return z;
    }

    @Override
    public float w() {
        return w;
    }

    @Override
    public float[] get() {
        return get(new float[4]);
    }

    @Override
    public float[] get(float[] values) {
        // A null or short target is swapped for a new four-slot array, so the caller must use the
        // returned reference.
        if (values == null || values.length < 4) {
            values = new float[4];
        }
        values[0] = x();
        values[1] = y();
        values[2] = z();
        values[3] = w();
        return values;
    }

    @Override
    public float[] get(float[] values, int offset) {
        // Throws when the array cannot hold four values from offset: an array of length 6 with
        // offset 3 needs index 6.
        if (values == null || values.length < offset + 4) {
            throw new IllegalArgumentException("Incorrect target array");
        }
        values[offset] = x();
        values[offset + 1] = y();
        values[offset + 2] = z();
        values[offset + 3] = w();
        return values;
    }

    @Override
    public Point4D set(IPoint4D d) {
        // Copies through set(float, float, float, float), so all four setters run in x, y, z, w
        // order.
        return set(d.x(), d.y(), d.z(), d.w());
    }

    @Override
    public Point4D set(float x, float y, float z, float w) {
        setX(x);
        setY(y);
        setZ(z);
        setW(w);
        return this;
    }

    @Override
    public IPoint4D set(float[] values) {
        return set(values, 0);
    }

    @Override
    public IPoint4D set(float[] values, int offset) {
        // The same bound as get applies: offset + 4 must not exceed the array length.
        if (values == null || values.length < offset + 4) {
            throw new IllegalArgumentException("Incorrect values array");
        }
        setX(values[offset]);
        setY(values[offset + 1]);
        setZ(values[offset + 2]);
        setW(values[offset + 3]);
        return this;
    }

    @Override
    public Point4D setX(float x) {
        this.x = x;
        return this;
    }

    @Override
    public Point4D setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public Point4D setZ(float z) {
        this.z = z;
        return this;
    }

    @Override
    public Point4D setW(float w) {
        this.w = w;
        return this;
    }

    @Override
    public boolean equals(float x, float y, float z, float w) {
        return x() == x && y() == y && z() == z && w() == w;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any IPoint4D with exactly equal components is equal, so 0.0 and -0.0 match, but a NaN
        // component only matches through the identity check.
        if (o == null || !(o instanceof IPoint4D)) return false;
        IPoint4D d = (IPoint4D) o;
        return equals(d.x(), d.y(), d.z(), d.w());
    }

    @Override
    public int hashCode() {
        // Adding 0.0f maps -0.0f to 0.0f, matching the == comparison in equals.
        int result = Float.floatToIntBits(x() + 0.0f);
        result = 31 * result + Float.floatToIntBits(y() + 0.0f);
        result = 31 * result + Float.floatToIntBits(z() + 0.0f);
        result = 31 * result + Float.floatToIntBits(w() + 0.0f);
        return result;
    }

    @Override
    public String toString() {
        return "{" + x() + ", " + y() + ", " + z() + ", " + w() + "}";
    }
}
