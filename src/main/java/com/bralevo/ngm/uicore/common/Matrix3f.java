/*
 * Holds a 3x3 matrix in one column-major array; set returns this for chaining, get exports in
 * either order, mult applies it to a point, and toNormalMatrix fills it from the upper-left 3x3 of
 * a 4x4 matrix whose floats are read column by column.
 */
package com.bralevo.ngm.uicore.common;

/**
 * A 3x3 matrix kept column by column (row r, column c at index c * 3 + r); the identity when
 * created. As a 2D texture transform it holds scale in (0,0)/(1,1) and translation in column 2.
 */
public class Matrix3f {

    /**
     * Example: row 0, column 2, the x translation, sits at index 6.
     */
    private final float[] m = new float[9];

    public Matrix3f() {
        loadIdentity();
    }

    public Matrix3f loadIdentity() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[4] = m[8] = 1;
        return this;
    }

    public float get(int row, int col) {
        return m[col * 3 + row];
    }

    public Matrix3f set(int row, int col, float value) {
        m[col * 3 + row] = value;
        return this;
    }

    /** Writes the entries into out from offset, column by column or (rowMajor) row by row. */
    public void get(float[] out, boolean rowMajor, int offset) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // out needs 9 slots from offset; row 0, column 2 lands at offset + 2 row-major and
                // offset + 6 column-major.
                out[offset + (rowMajor ? r * 3 + c : c * 3 + r)] = m[c * 3 + r];
            }
        }
    }

    /** Transforms the vector into store; store may be the vector itself. */
    public IPoint3D mult(IPoint3D v, IPoint3D store) {
        // All components are read before store is written, which is what lets store be v itself.
        float x = v.x(), y = v.y(), z = v.z();
        return store.set(m[0] * x + m[3] * y + m[6] * z, m[1] * x + m[4] * y + m[7] * z,
                m[2] * x + m[5] * y + m[8] * z);
    }

    /** Sets this to the normal matrix of the given one: the inverse transpose of its upper 3x3. */
    public Matrix3f toNormalMatrix(Matrix4f matrix) {
        float[] e = matrix.floats();
        // a b c / d f g / h i j are the rows of the upper 3x3, taken from a 4x4 stored column by
        // column.
        float a = e[0], b = e[4], c = e[8], d = e[1], f = e[5], g = e[9], h = e[2], i = e[6], j = e[10];
        float c00 = f * j - g * i, c01 = -(d * j - g * h), c02 = d * i - f * h;
        float c10 = -(b * j - c * i), c11 = a * j - c * h, c12 = -(a * i - b * h);
        float c20 = b * g - c * f, c21 = -(a * g - c * d), c22 = a * f - b * d;
        // Determinant by expansion along the first row with its cofactors.
        float det = a * c00 + b * c01 + c * c02;
        // A singular matrix yields all zeros instead of infinities.
        float inv = det == 0 ? 0 : 1 / det;
        // inverse = adjugate / det = cofactors transposed / det; its transpose = cofactors / det
        set(0, 0, c00 * inv).set(0, 1, c01 * inv).set(0, 2, c02 * inv);
        set(1, 0, c10 * inv).set(1, 1, c11 * inv).set(1, 2, c12 * inv);
        set(2, 0, c20 * inv).set(2, 1, c21 * inv).set(2, 2, c22 * inv);
        return this;
    }
}
