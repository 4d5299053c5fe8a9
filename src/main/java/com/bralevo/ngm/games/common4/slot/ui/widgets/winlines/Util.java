/*
 * Deprecated thin facade over GeometryUtils. Each of its five static methods passes its arguments
 * unchanged to the same-named GeometryUtils method and returns that result, so all behaviour,
 * including how the out arrays are filled, lives there.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.games.common4.core.utils.GeometryUtils;

@Deprecated
public class Util {
	/**
	 * The out array is handed straight through for GeometryUtils to fill.
	 */
	public static boolean intersectLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float[] out) {
		return GeometryUtils.intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, out);
	}

	public static boolean insideSegment(float number, float end1, float end2) {
		return GeometryUtils.insideSegment(number, end1, end2);
	}

	public static boolean isPointInsideRect(float x, float y, float rx, float ry, float rw, float rh) {
		return GeometryUtils.isPointInsideRect(x, y, rx, ry, rw, rh);
	}

	public static boolean isSegmentInsideRect(float x1, float y1, float x2, float y2, float rx, float ry, float rw, float rh) {
		return GeometryUtils.isSegmentInsideRect(x1, y1, x2, y2, rx, ry, rw, rh);
	}

	/**
	 * Returns GeometryUtils' int result unchanged, and the out array is passed through as given.
	 */
	public static int intersectRectangle(float x1, float y1, float x2, float y2, float rx, float ry, float rw, float rh, float[] out) {
		return GeometryUtils.intersectRectangle(x1, y1, x2, y2, rx, ry, rw, rh, out);
	}
}
