/*
 * Stores three float coordinates in one backing array indexed by the X, Y and Z constants and
 * exposes that array directly through floats(). It follows the same pattern as the 2D point:
 * chained setters, array copies with or without an offset, exact-value equality against any
 * IPoint3D, and shared Immutable constants. Every bulk set goes through setX, setY and setZ, so
 * the nested Immutable class only overrides those three to reject all writes.
 */
package com.bralevo.ngm.uicore.common;

public class Point3D implements IPoint3D {

    private static final int X = 0;
    private static final int Y = 1;
    private static final int Z = 2;

    /**
     * These constants are Immutable; NAN equals itself only through the identity check in equals,
     * since NaN == NaN is false.
     */
    public static final IPoint3D ZERO = new Point3D.Immutable(0, 0, 0);
    public static final IPoint3D ONE = new Point3D.Immutable(1, 1, 1);
    public static final IPoint3D NAN = new Point3D.Immutable(Float.NaN, Float.NaN, Float.NaN);
    public static final IPoint3D UNIT_X = new Point3D.Immutable(1, 0, 0);
    public static final IPoint3D UNIT_Y = new Point3D.Immutable(0, 1, 0);
    public static final IPoint3D UNIT_Z = new Point3D.Immutable(0, 0, 1);
    public static final IPoint3D UNIT_XYZ = new Point3D.Immutable(1, 1, 1);
    public static final IPoint3D POSITIVE_INFINITY = new Point3D.Immutable(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final IPoint3D NEGATIVE_INFINITY = new Point3D.Immutable(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Slots 0, 1 and 2 hold x, y and z, the same order every array get and set uses.
     */
    private float[] floats = new float[3];

    public Point3D() {
    }

    public Point3D(float x, float y, float z) {
        floats[X] = x;
        floats[Y] = y;
        floats[Z] = z;
    }

    public Point3D(IPoint3D d) {
        this(d.x(), d.y(), d.z());
    }

    @Override
    public float x() {
        return floats[X];
    }

    @Override
    public float y() {
        return floats[Y];
    }

    @Override
    public float z() {
        return floats[Z];
    }

    @Override
    public float[] get() {
        return get(new float[3]);
    }

    @Override
    public float[] get(float[] values) {
        // A null or too-short target is replaced by a new array instead of throwing, so use the
        // return value.
        if (values == null || values.length < 3) {
            values = new float[3];
        }
        values[0] = x();
        values[1] = y();
        values[2] = z();
        return values;
    }

    @Override
    public float[] get(float[] values, int offset) {
        // Needs offset + 3 slots: a length-5 array accepts offset 2 but rejects offset 3.
        if (values == null || values.length < offset + 3) {
            throw new IllegalArgumentException("Incorrect target array");
        }
        values[offset] = x();
        values[offset + 1] = y();
        values[offset + 2] = z();
        return values;
    }

    @Override
    public Point3D set(IPoint3D d) {
        return set(d.x(), d.y(), d.z());
    }

    @Override
    public Point3D set(float x, float y, float z) {
        setX(x);
        setY(y);
        setZ(z);
        return this;
    }

    @Override
    public Point3D set(float[] values) {
        return set(values, 0);
    }

    @Override
    public Point3D set(float[] values, int offset) {
        // Reading from an array throws on too few values as well, e.g. length 4 with offset 2
        // needs index 4.
        if (values == null || values.length < offset + 3) {
            throw new IllegalArgumentException("Incorrect values array");
        }
        setX(values[offset]);
        setY(values[offset + 1]);
        setZ(values[offset + 2]);
        return this;
    }

    @Override
    public Point3D setX(float x) {
        floats[X] = x;
        return this;
    }

    @Override
    public Point3D setY(float y) {
        floats[Y] = y;
        return this;
    }

    @Override
    public Point3D setZ(float z) {
        floats[Z] = z;
        return this;
    }

    @Override
    public float[] floats() {
        // Returns the live backing array, not a copy, so writing into it changes this point
        // without going through the setters.
        return floats;
    }

    @Override
    public boolean equals(float x, float y, float z) {
        return x() == x && y() == y && z() == z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares each coordinate by == with any IPoint3D, including ImmutableWrapper views.
        if (o == null || !(o instanceof IPoint3D)) return false;
        IPoint3D d = (IPoint3D) o;
        return equals(d.x(), d.y(), d.z());
    }

    @Override
    public int hashCode() {
        // A zero coordinate contributes 0, so -0.0f and 0.0f, equal under ==, hash alike.
        int result = x() != 0.0f ? Float.floatToIntBits(x()) : 0;
        result = 31 * result + (y() != 0.0f ? Float.floatToIntBits(y()) : 0);
        result = 31 * result + (z() != 0.0f ? Float.floatToIntBits(z()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "{" + x() + ", " + y() + ", " + z() + "}";
    }

    public static class ImmutableWrapper extends Point3D.Immutable {
        /**
         * Reads go to the wrapped point, so this view follows that point's later changes, while
         * the Immutable overrides reject writes.
         */
        private IPoint3D real;

        public ImmutableWrapper(IPoint3D real) {
            this.real = real;
        }

        @Override
        public float x() {
            return real.x();
        }

        @Override
        public float y() {
            return real.y();
        }

        @Override
        public float z() {
            return real.z();
        }
    }

    public static class Immutable extends Point3D {
        protected Immutable() {
        }

        public Immutable(IPoint3D d) {
            super(d);
        }

        public Immutable(float x, float y, float z) {
            super(x, y, z);
        }

        @Override
        public Point3D setX(float x) {
            throw new UnsupportedOperationException("Try to modify immutable Point3D");
        }

        @Override
        public Point3D setY(float y) {
            throw new UnsupportedOperationException("Try to modify immutable Point3D");
        }

        @Override
        public Point3D setZ(float z) {
            throw new UnsupportedOperationException("Try to modify immutable Point3D");
        }
    }
}
