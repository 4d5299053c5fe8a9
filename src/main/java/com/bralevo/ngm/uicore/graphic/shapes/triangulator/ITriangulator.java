/*
 * The contract for cutting a polygon of x,y pairs into triangles, returned as point indices in
 * groups of three.
 */
package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

/** Cuts a simple polygon (x,y pairs) into triangles: answers three point indices a triangle. */
public interface ITriangulator {

    IntArray computeTriangles(float[] vertices);

    IntArray computeTriangles(FloatArray vertices);
}
