package com.bralevo.ngm.uicore.spine.graphics.g2d;

/** Interface for rendering shapes.
 */
public interface ShapeRenderer {

	/** Set the color to use for the next shapes to render.
	 * @param color The color. */
	void setColor (int color);

	/** Set the shape type for the next shapes to be rendered.
	 * @param type The type of shape to render. */
	void begin (ShapeType type);

	/** Set the shape type for the next shapes to be rendered.
	 * @param type The type of shape to render. */
	void set (ShapeType type);

	/** Draw a line between two points.
	 * @param x The x-coordinate for the first point of the line.
	 * @param y The y-coordinate for the first point of the line.
	 * @param x2 The x-coordinate for the second point of the line.
	 * @param y2 The y-coordinate for the second point of the line. */
	void line (float x, float y, float x2, float y2);

	/** Draw a bezier curve with the specified number of segments.
	 * @param x The x-coordinate for the first point of the curve.
	 * @param y The y-coordinate for the first point of the curve.
	 * @param c1x The x-coordinate for the first control point of the curve.
	 * @param c1y The y-coordinate for the first control point of the curve.
	 * @param c2x The x-coordinate for the second control point of the curve.
	 * @param c2y The y-coordinate for the second control point of the curve.
	 * @param x2 The x-coordinate for the second point of the curve.
	 * @param y2 The y-coordinate for the second point of the curve.
	 * @param segments The number of segments to use for the curve. */
	void curve (float x, float y, float c1x, float c1y, float c2x, float c2y, float x2, float y2, int segments);

	/** Draw a triangle.
	 * @param x The x-coordinate for the first point of the triangle.
	 * @param y The y-coordinate for the first point of the triangle.
	 * @param x2 The x-coordinate for the second point of the triangle.
	 * @param y2 The y-coordinate for the second point of the triangle.
	 * @param x3 The x-coordinate for the third point of the triangle.
	 * @param y3 The y-coordinate for the third point of the triangle. */
	void triangle (float x, float y, float x2, float y2, float x3, float y3);

	/** Draw a rectangle.
	 * @param x The x-coordinate of the rectangle.
	 * @param y The y-coordinate of the rectangle.
	 * @param width The width of the rectangle.
	 * @param height The height of the rectangle. */
	void rect (float x, float y, float width, float height);

	/** Draw the x-shape.
	 * @param x The center x-coordinate.
	 * @param y The center y-coordinate.
	 * @param size The width and height of the x. */
	void x (float x, float y, float size);

	/** Draw an angled line with the specified thickness. */
	void rectLine (float x, float y, float x2, float y2, float width);

	/** Draw a circle.
	 * @param x The x-coordinate.
	 * @param y The y-coordinate.
	 * @param radius The radius of the circle.
	 * @param segments The number of segments to use to draw the circle. */
	void circle (float x, float y, float radius, int segments);

	/** Draw a polygon */
	void polygon (float[] polygon, int offset, int count);

	/** End drawing started with begin(). */
	void end ();

	/**
	 * Chosen by begin or set. G2DShapeRenderer strokes in LINE mode and fills in FILLED mode. It
	 * has no branch for POINT, so shapes requested in that mode are skipped. The curve and polygon
	 * methods draw only in LINE mode and ignore FILLED. The boneX method ignores the type entirely
	 * and always strokes.
	 */
	enum ShapeType {
		POINT, LINE, FILLED;
	}
}
