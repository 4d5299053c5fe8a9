/*
 * Cuts a polygon given as x,y pairs into triangles and returns them as index triples into those
 * points. The signed area fixes the winding. idx holds the points not yet cut, in order, and the
 * loop walks round them, cutting off the corner at i whenever isEar accepts it and closing the gap
 * in idx. A guard stops the loop after count² misses in a row, so a polygon with no ear left
 * returns only the triangles found so far.
 */
package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

/**
 * Triangulates a simple polygon by cutting off ears: a corner that turns the polygon's way and
 * holds no other point is cut off as a triangle, until three points remain.
 */
public class EarClippingTriangulator implements ITriangulator {

    @Override
    public IntArray computeTriangles(FloatArray vertices) {
        return computeTriangles(vertices.toArray());
    }

    @Override
    public IntArray computeTriangles(float[] v) {
        IntArray out = new IntArray();
        int n = v.length / 2;
        // Fewer than three points give no triangles.
        if (n < 3) {
            return out;
        }
        int[] idx = new int[n];
        for (int i = 0; i < n; i++) {
            idx[i] = i;
        }
        float area = 0;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            // Shoelace sum, twice the signed area. Its sign gives the winding, and an area of zero
            // counts as positive.
            area += v[2 * j] * v[2 * i + 1] - v[2 * i] * v[2 * j + 1];
        }
        float sign = area >= 0 ? 1 : -1;
        int count = n;
        int guard = 0;
        int i = 0;
        while (count > 3 && guard < count * count) {
            // b is the corner at i, and a and c are its neighbours, wrapping round the live part
            // of idx.
            int a = idx[(i + count - 1) % count], b = idx[i % count], c = idx[(i + 1) % count];
            if (isEar(v, idx, count, a, b, c, sign)) {
                out.add(a);
                out.add(b);
                out.add(c);
                int at = i % count;
                // Removes b by shifting the tail left. i stays put, so the next check is at b's
                // old successor.
                System.arraycopy(idx, at + 1, idx, at, count - at - 1);
                count--;
                guard = 0;
            } else {
                i++;
                guard++;
            }
        }
        // The three points left form the last triangle. If the guard ended the loop early, count
        // is above 3 and nothing more is added.
        if (count == 3) {
            out.add(idx[0]);
            out.add(idx[1]);
            out.add(idx[2]);
        }
        return out;
    }

    private static boolean isEar(float[] v, int[] idx, int count, int a, int b, int c, float sign) {
        float ax = v[2 * a], ay = v[2 * a + 1], bx = v[2 * b], by = v[2 * b + 1], cx = v[2 * c], cy = v[2 * c + 1];
        // Cross product of ab and ac. It must share the area's sign, so the corner turns the
        // polygon's way; collinear corners are rejected.
        float cross = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
        if (cross * sign <= 0) {
            return false;
        }
        for (int k = 0; k < count; k++) {
            int p = idx[k];
            if (p == a || p == b || p == c) {
                continue;
            }
            float px = v[2 * p], py = v[2 * p + 1];
            float d1 = (bx - ax) * (py - ay) - (by - ay) * (px - ax);
            float d2 = (cx - bx) * (py - by) - (cy - by) * (px - bx);
            float d3 = (ax - cx) * (py - cy) - (ay - cy) * (px - cx);
            // Any other point inside the triangle or on its edges blocks the ear.
            if (d1 * sign >= 0 && d2 * sign >= 0 && d3 * sign >= 0) {
                return false;
            }
        }
        return true;
    }
}
