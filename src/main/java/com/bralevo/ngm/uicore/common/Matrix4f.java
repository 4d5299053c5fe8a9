/*
 * Holds a 4x4 float matrix in column order and applies it to 3D points. The array behind floats()
 * is the live state, so writes through it change the matrix. set and get with rowMajor convert
 * between that layout and row-by-row arrays, and mult treats a point as having w = 1 and divides
 * by the resulting w.
 */
package com.bralevo.ngm.uicore.common;

/**
 * A 4x4 matrix kept column by column (the entry of row r, column c at index c * 4 + r), as GL
 * takes it; the identity when created.
 */
public class Matrix4f {

    private final float[] m = new float[16];

    public Matrix4f() {
        loadIdentity();
    }

    public Matrix4f loadIdentity() {
        // Zeroing first clears any earlier contents, so only the diagonal ends up as 1.
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
        return this;
    }

    /** The entries, column by column; the array itself, not a copy. */
    public float[] floats() {
        return m;
    }

    public float get(int row, int col) {
        return m[col * 4 + row];
    }

    public Matrix4f set(int row, int col, float value) {
        m[col * 4 + row] = value;
        return this;
    }

    /** Sets the entries from 16 values, given column by column or (rowMajor) row by row. */
    public Matrix4f set(float[] values, boolean rowMajor) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // With rowMajor the source index is r * 4 + c, so values[1] (row 0, column 1)
                // lands in m[4].
                m[c * 4 + r] = rowMajor ? values[r * 4 + c] : values[c * 4 + r];
            }
        }
        return this;
    }

    /** Writes the entries into out from offset, column by column or (rowMajor) row by row. */
    public void get(float[] out, boolean rowMajor, int offset) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                out[offset + (rowMajor ? r * 4 + c : c * 4 + r)] = m[c * 4 + r];
            }
        }
    }

    /** Transforms a point (w = 1) into store; store may be the point itself. */
    public IPoint3D mult(IPoint3D v, IPoint3D store) {
        float x = v.x(), y = v.y(), z = v.z();
        // The bottom row gives w for the perspective divide; a result of 0 is replaced by 1, so
        // the point passes through undivided instead of dividing by zero.
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        if (w == 0) {
            w = 1;
        }
        return store.set((m[0] * x + m[4] * y + m[8] * z + m[12]) / w,
                (m[1] * x + m[5] * y + m[9] * z + m[13]) / w,
                (m[2] * x + m[6] * y + m[10] * z + m[14]) / w);
    }

    /** Transforms the point in place. */
    public IPoint3D mult(IPoint3D v) {
        return mult(v, v);
    }

    /** The largest scale of the three axes. */
    public float getMaxScaleOnAxis() {
        // Each sum is the squared length of one column, the image of one unit axis; a uniform
        // scale of 2 gives 4 for each and a result of 2.
        float sx = m[0] * m[0] + m[1] * m[1] + m[2] * m[2];
        float sy = m[4] * m[4] + m[5] * m[5] + m[6] * m[6];
        float sz = m[8] * m[8] + m[9] * m[9] + m[10] * m[10];
        return (float) Math.sqrt(Math.max(sx, Math.max(sy, sz)));
    }
}
