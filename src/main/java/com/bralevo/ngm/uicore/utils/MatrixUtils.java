/*
 * Static helpers that write single cells of a 3x3 matrix and hand back what the matrix's set
 * returns, so the writes chain. Every cell they don't name, such as the rotation or shear terms,
 * stays as it was.
 */
package com.bralevo.ngm.uicore.utils;

import com.bralevo.ngm.uicore.common.Matrix3f;

/** Sets the parts of a 2D transform kept in a 3x3 matrix (scale on the diagonal, translation in column 2). */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static Matrix3f setScale(Matrix3f m, float sx, float sy) {
        return m.set(0, 0, sx).set(1, 1, sy);
    }

    public static Matrix3f setScaleY(Matrix3f m, float sy) {
        return m.set(1, 1, sy);
    }

    public static Matrix3f setTranslation(Matrix3f m, float tx, float ty) {
        return m.set(0, 2, tx).set(1, 2, ty);
    }

    public static Matrix3f ty(Matrix3f m, float ty) {
        return m.set(1, 2, ty);
    }
}
