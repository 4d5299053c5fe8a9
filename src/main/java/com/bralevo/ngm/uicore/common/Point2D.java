/*
 * Holds a mutable pair of float coordinates, copies it to and from float arrays, and compares
 * exactly by value against any IPoint2D. Setters return this so calls chain, and the bulk set
 * forms route through setX and setY. The nested Immutable class overrides all the set paths to
 * throw. ImmutableWrapper builds on that read-only form but forwards x() and y() to another point,
 * giving a read-only live view of it.
 */
package com.bralevo.ngm.uicore.common;

public class Point2D implements IPoint2D {

    /**
     * Shared constants are Immutable, so a caller cannot change them through the setters.
     */
    public static final IPoint2D ZERO = new Point2D.Immutable(0, 0);
    public static final IPoint2D ONE = new Point2D.Immutable(1, 1);

    private float x;
    private float y;

    public Point2D() {
    }

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(IPoint2D d) {
        this(d.x(), d.y());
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
    public float[] get() {
        return get(new float[2]);
    }

    @Override
    public float[] get(float[] values) {
        // A missing or too-short array is replaced by a fresh one rather than rejected, so callers
        // must use the returned array; only the first two slots are written.
        if (values == null || values.length < 2) {
            values = new float[2];
        }
        values[0] = x();
        values[1] = y();
        return values;
    }

    @Override
    public float[] get(float[] values, int offset) {
        // Unlike get(float[]), this form throws instead of allocating: an array of length 3 with
        // offset 2 needs index 3 and fails.
        if (values == null || values.length < offset + 2) {
            throw new IllegalArgumentException("Incorrect target array");
        }
        values[offset] = x();
        values[offset + 1] = y();
        return values;
    }

    @Override
    public IPoint2D set(IPoint2D d) {
        set(d.x(), d.y());
        return this;
    }

    @Override
    public IPoint2D set(float x, float y) {
        setX(x);
        setY(y);
        return this;
    }

    @Override
    public IPoint2D set(float[] values) {
        return set(values, 0);
    }

    @Override
    public IPoint2D set(float[] values, int offset) {
        if (values == null || values.length < offset + 2) {
            throw new IllegalArgumentException("Incorrect values array");
        }
        setX(values[offset]);
        setY(values[offset + 1]);
        return this;
    }

    @Override
    public IPoint2D setX(float x) {
        this.x = x;
        return this;
    }

    @Override
    public IPoint2D setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public IPoint2D add(float x, float y) {
        // Leaves this point unchanged and returns a new mutable Point2D holding the sum, even when
        // this is Immutable.
        return new Point2D(x() + x, y() + y);
    }

    @Override
    public boolean equals(float x, float y) {
        return x() == x && y() == y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any IPoint2D compares equal when both coordinates match by ==, so 0.0 and -0.0 are
        // equal, while a NaN coordinate only matches through the identity check above.
        if (o == null || !(o instanceof IPoint2D)) return false;
        IPoint2D d = (IPoint2D) o;
        return equals(d.x(), d.y());
    }

    @Override
    public int hashCode() {
        // A zero coordinate contributes 0, so -0.0f, which equals 0.0f under ==, gets the same
        // hash as 0.0f.
        int result = x() != 0.0f ? Float.floatToIntBits(x()) : 0;
        result = 31 * result + (y() != 0.0f ? Float.floatToIntBits(y()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "{" + x() + ", " + y() + "}";
    }

    public static class ImmutableWrapper extends Point2D.Immutable {
        /**
         * Only the wrapped point is read; the inherited x and y fields stay at zero.
         */
        private IPoint2D real;

        public ImmutableWrapper(IPoint2D real) {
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
    }

    public static class Immutable extends Point2D {
        protected Immutable() {
        }

        public Immutable(IPoint2D d) {
            super(d);
        }

        public Immutable(float x, float y) {
            super(x, y);
        }

        @Override
        public IPoint2D set(IPoint2D d) {
            throw new UnsupportedOperationException("Try to modify immutable Point2D");
        }

        @Override
        public IPoint2D set(float x, float y) {
            throw new UnsupportedOperationException("Try to modify immutable Point2D");
        }

        @Override
        public IPoint2D setX(float x) {
            throw new UnsupportedOperationException("Try to modify immutable Point2D");
        }

        @Override
        public IPoint2D setY(float y) {
            throw new UnsupportedOperationException("Try to modify immutable Point2D");
        }
    }
}
