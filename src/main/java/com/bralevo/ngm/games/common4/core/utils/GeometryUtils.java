package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.utils.PointUtils;

public class GeometryUtils {

	private static final float PARALLEL_ACCURACY   = 1e-14f;
	private static final float COMPARISON_ACCURACY = 1.1f;

	/**
	 * Find point of intersection of two lines (x1,x2) and (x3,x4). Results
	 * are placed in point array.
	 * 
	 * @param x1    coordinate of first point of first line
	 * @param y1    coordinate of first point of first line
	 * @param x2    coordinate of second point of first line
	 * @param y2    coordinate of second point of first line
	 * @param x3    coordinate of first point of second line
	 * @param y3    coordinate of first point of second line
	 * @param x4    coordinate of second point of second line
	 * @param y4    coordinate of second point of second line
	 * @param point data array [x,y] of lines intersection
	 * @return      intersection exists
	 */
	public static boolean intersectLines(
		float x1, float y1,
		float x2, float y2,
		float x3, float y3,
		float x4, float y4,
		float[] point
	) {
		// Line coefficients in the form a*x + b*y + c = 0, built from the two points; a
		// zero-length first segment gives a1 = b1 = 0.
		float a1 = -(y2 - y1);
		float b1 = (x2 - x1);
		float c1 = x1 * y2 - x2 * y1;
		float a2 = -(y4 - y3);
		float b2 = (x4 - x3);
		float c2 = x3 * y4 - x4 * y3;

		// Determinant of the two line equations; near zero means parallel or degenerate lines, so
		// no single crossing point exists.
		float zn = a1 * b2 - a2 * b1;

		if (Math.abs(zn) < PARALLEL_ACCURACY) return false;

		// point
		if (x3 == x4 && y3 == y4 && a1 * x3 + b1 * y3 + c1 == 0
			&& x3 >= Math.min(x1, x2) && x3 <= Math.max(x1, x2)
			&& y3 >= Math.min(y1, y2) && y3 <= Math.max(y1, y2)) {
			// Returns true without writing to point, so the caller's array keeps whatever it held
			// before.
			return true;
		}
		// line

		point[0] = (b1 * c2 - b2 * c1) / zn;
		point[1] = (a2 * c1 - a1 * c2) / zn;

		// The crossing lies on both infinite lines; it counts only when it also falls within both
		// segments' bounding ranges, widened by COMPARISON_ACCURACY.
		return insideSegment(point[0], x1, x2) && insideSegment(point[0], x3, x4) &&
		       insideSegment(point[1], y1, y2) && insideSegment(point[1], y3, y4);
	}

	/**
	 * Range test with a 1.1-unit tolerance on each end, so values just past a segment end still
	 * count as inside.
	 */
	public static boolean insideSegment(float c, float d1, float d2) {
		return Math.min(d1, d2) - COMPARISON_ACCURACY <= c && c <= Math.max(d1, d2) + COMPARISON_ACCURACY;
	}

	/**
	 * True only when both ends lie inside or on the rectangle border.
	 */
	public static boolean isSegmentInsideRect(
		float x0, float y0,
		float x1, float y1,
		float rectX, float rectY, float rectWidth, float rectHeight
	) {
		return isPointInsideRect(x0, y0, rectX, rectY, rectWidth, rectHeight) &&
			   isPointInsideRect(x1, y1, rectX, rectY, rectWidth, rectHeight);
	}

	/**
	 * Find intersection coords of segment(x0,y0)-(x1,y1) with rectangle (rectX, rectY, rectWidth, rectHeight).
	 *
	 * @param points should be of size 4.
	 * @return 0 if no intersects, 1 if one point, 2 if two
	 */
	public static int intersectRectangle (
		float x0, float y0,
		float x1, float y1,
		float rectX, float rectY,
		float rectWidth, float rectHeight,
		float[] points
	) {
		// A segment fully inside the rectangle crosses no side, so it reports 0 and leaves points
		// untouched.
		if (isSegmentInsideRect(x0, y0, x1, y1, rectX, rectY, rectWidth, rectHeight)) return 0;

		// Scratch buffer reused for every side test; results are copied into points before the
		// next test overwrites it.
		float[] p = new float[2];
		int ptr = 0;

		// top
		if ((intersectLines(x0, y0, x1, y1, rectX, rectY, rectX + rectWidth, rectY, p))) {
			points[ptr++] = p[0];
			points[ptr++] = p[1];
		}
		// leave the block as soon as two distinct points are found
		sides:
		{
			// bottom
			if ((intersectLines(x0, y0, x1, y1, rectX, rectY + rectHeight, rectX + rectWidth, rectY + rectHeight, p))) {
				points[ptr++] = p[0];
				points[ptr++] = p[1];
				// Top and bottom are parallel, so two hits from them are already two distinct
				// points.
				if (ptr == 4) break sides;
			}
			// right
			boolean hit = intersectLines(x0, y0, x1, y1, rectX + rectWidth, rectY, rectX + rectWidth, rectY + rectHeight, p);
			if (hit) {
				if (ptr == 0) {
					points[ptr++] = p[0];
					points[ptr++] = p[1];
				} else {
					// A hit within 1.1 units of the first stored point is taken as the same corner
					// crossing and skipped, so a corner is not counted twice.
					float dist = PointUtils.distance(points[0], points[1], p[0], p[1]);
					if (dist > COMPARISON_ACCURACY) {
						points[ptr++] = p[0];
						points[ptr++] = p[1];
						break sides;
					}
				}
			}
			// left
			hit = intersectLines(x0, y0, x1, y1, rectX, rectY, rectX, rectY + rectHeight, p);
			if (hit) {
				if (ptr == 0) {
					points[ptr++] = p[0];
					points[ptr++] = p[1];
				} else {
					float dist = PointUtils.distance(points[0], points[1], p[0], p[1]);
					if (dist > COMPARISON_ACCURACY) {
						points[ptr++] = p[0];
						points[ptr++] = p[1];
					}
				}
			}
		}

		// order points by distance to (x0, y0)
		if (ptr > 2) {
			sortCoords(x0, y0, points);
		}
		// one way intersect
		if (isPointInsideRect(x0, y0, rectX, rectY, rectWidth, rectHeight)!=
			isPointInsideRect(x1, y1, rectX, rectY, rectWidth, rectHeight)) {
			return 1;
		}
		return ptr / 2;
	}

	/**
	 * Sort coords array to make coords closest to [x,y] first in the array.
	 */
	private static void sortCoords(float x, float y, float[] points) {
		float dist1 = PointUtils.distance(x, y, points[0], points[1]);
		float dist2 = PointUtils.distance(x, y, points[2], points[3]);
		if (dist1 > dist2) {
			float t;
			t = points[0];
			points[0] = points[2];
			points[2] = t;
			t = points[1];
			points[1] = points[3];
			points[3] = t;
		}
	}

	public static boolean isPointInsideRect(
			float x, float y,
			float rectX, float rectY,
			float rectWidth, float rectHeight) {

		// Borders count as inside; a negative width or height makes every point fall outside.
		return rectX <= x && x <= rectX + rectWidth &&
			   rectY <= y && y <= rectY + rectHeight;
	}
}
