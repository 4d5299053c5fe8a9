/*
 * Adapts the ShapeRenderer calls onto a G2D canvas, using one shared instance from getInstance
 * whose canvas must be supplied through setG2d before any drawing, or the first g2d call throws
 * NullPointerException. begin or set stores a shape type, and most draw methods branch on it: LINE
 * strokes outlines from line segments, FILLED builds a shape and fills it, and POINT or no type
 * draws nothing. boneX ignores the type. Each call copies the stored color into the G2D stroke or
 * fill color before drawing.
 */
package com.bralevo.ngm.uicore.spine.graphics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.RectShape;
import com.bralevo.ngm.uicore.spine.graphics.g2d.ShapeRenderer;
import com.bralevo.utils.MathUtils;

public class G2DShapeRenderer implements ShapeRenderer {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static G2DShapeRenderer instance;

    private G2D g2d;

    private int color;

    /**
     * Null before begin and after end; while null or POINT, the type-checking methods draw
     * nothing.
     */
    private ShapeType currentType;

    /**
     * Scratch storage reused by every filled triangle, so each call overwrites the previous
     * vertices.
     */
    private RectShape tempShape = new RectShape(false);
    private float[] temp6 = new float[6];

    public static G2DShapeRenderer getInstance() {
        if (instance == null) {
            instance = new G2DShapeRenderer();
        }
        return instance;
    }

    public void setG2d(G2D g2d) {
        this.g2d = g2d;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void begin(ShapeType type) {
        set(type);
    }

    @Override
    public void set(ShapeType type) {
        currentType = type;
    }

    @Override
    public void line(float x, float y, float x2, float y2) {
        if (currentType == ShapeType.FILLED) {
            // A filled line is drawn as a filled quad 0.75 wide centered on the segment.
            rectLine(x, y, x2, y2, 0.75f);
        } else if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x, y, x2, y2);
        }
    }

    /**
     * Returns the unit vector of (x, y), e.g. (3, 4) becomes (0.6, 0.8); a zero vector is returned
     * as (0, 0), which avoids dividing by zero.
     */
    private IPoint2D nor(float x, float y) {
        float len = MathUtils.sqrt(x * x + y * y);
        if (len != 0) {
            x /= len;
            y /= len;
        }
        return new Point2D(x, y);
    }

    /**
     * Linear interpolation from the first point to the second; for example (0,0) to (8,4) with p =
     * 0.25 gives (2,1).
     */
    private IPoint2D segmentPoint(float x, float y, float x2, float y2, float p) {
        return new Point2D(
                x + (x2 - x) * p,
                y + (y2 - y) * p
        );
    }

    @Override
    public void curve(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2, int segments) {
        if (currentType != ShapeType.LINE) {
            return;
        }
        g2d.getState().setStrokeColor(color);

        // Evaluates the cubic Bezier by forward differencing with step 1/segments: f is the
        // current point, and df, ddf and dddf are its first, second and third differences, so each
        // step needs only additions.
        float subdiv_step = 1f / segments;
        float subdiv_step2 = subdiv_step * subdiv_step;
        float subdiv_step3 = subdiv_step * subdiv_step * subdiv_step;

        float pre1 = 3 * subdiv_step;
        float pre2 = 3 * subdiv_step2;
        float pre4 = 6 * subdiv_step2;
        float pre5 = 6 * subdiv_step3;

        float tmp1x = x1 - cx1 * 2 + cx2;
        float tmp1y = y1 - cy1 * 2 + cy2;

        float tmp2x = (cx1 - cx2) * 3 - x1 + x2;
        float tmp2y = (cy1 - cy2) * 3 - y1 + y2;

        float fx = x1;
        float fy = y1;

        float dfx = (cx1 - x1) * pre1 + tmp1x * pre2 + tmp2x * subdiv_step3;
        float dfy = (cy1 - y1) * pre1 + tmp1y * pre2 + tmp2y * subdiv_step3;

        float ddfx = tmp1x * pre4 + tmp2x * pre5;
        float ddfy = tmp1y * pre4 + tmp2y * pre5;

        float dddfx = tmp2x * pre5;
        float dddfy = tmp2y * pre5;

        // Draws segments lines, each from the previous point to the stepped one; float error can
        // leave fx, fy slightly off the end point, so the line after the loop joins them to the
        // exact (x2, y2).
        while (segments-- > 0) {
            final float x = fx;
            final float y = fy;

            fx += dfx;
            fy += dfy;

            dfx += ddfx;
            dfy += ddfy;

            ddfx += dddfx;
            ddfy += dddfy;

            g2d.drawLine(x, y, fx, fy);
        }
        g2d.drawLine(fx, fy, x2, y2);
    }

    @Override
    public void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            // Unlike line and rect, the outlined triangle also sets the stroke width to 1.
            g2d.getState().setStrokeWidth(1);
            g2d.drawLine(x1, y1, x2, y2);
            g2d.drawLine(x2, y2, x3, y3);
            g2d.drawLine(x3, y3, x1, y1);
        } else if (currentType == ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            // Packs the three vertices as x,y pairs in the order tempShape.set receives them.
            temp6[0] = x1;
            temp6[1] = y1;
            temp6[2] = x2;
            temp6[3] = y2;
            temp6[4] = x3;
            temp6[5] = y3;
            tempShape.set(temp6);
            g2d.fillShape(tempShape);
        }
    }

    @Override
    public void rect(float x, float y, float width, float height) {
        if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.strokeRect(x, y, width, height);
        } else if (currentType == ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            g2d.fillRect(x, y, width, height);
        }
    }

    /**
     * Draws a diamond whose tips are the two end points and whose widest point lies a quarter of
     * the way from (x1, y1), at ±width/2 along the perpendicular. Example: (0,0) to (8,0) with
     * width 2 gives n = (0,-1) and p = (2,0), so the corners are (0,0), (2,-1), (8,0) and (2,1).
     */
    public void bone(float x1, float y1, float x2, float y2, float width) {
        // Swapping the differences and negating one turns the direction (dx, dy) into the
        // perpendicular (dy, -dx).
        IPoint2D n = nor(y2 - y1, x1 - x2);
        float ex = n.x() * width * 0.5f;
        float ey = n.y() * width * 0.5f;

        IPoint2D p = segmentPoint(x1, y1, x2, y2, 0.25f);
        if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x1, y1, p.x() + ex, p.y() + ey);
            g2d.drawLine(p.x() + ex, p.y() + ey, x2, y2);
            g2d.drawLine(x2, y2, p.x() - ex, p.y() - ey);
            g2d.drawLine(p.x() - ex, p.y() - ey, x1, y1);
        } else if (currentType == ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            Path shape = new Path();
            shape.moveTo(x1, y1);
            shape.lineTo(p.x() + ex, p.y() + ey);
            shape.lineTo(x2, y2);
            shape.lineTo(p.x() - ex, p.y() - ey);
            shape.lineTo(x1, y1);
            shape.close();
            g2d.fillShape(shape);
        }
    }

    /**
     * Builds a rectangle centered on the segment by moving each end point ±width/2 along the
     * perpendicular. Example: (0,0) to (10,0) with width 4 gives ey = -2 and corners (0,-2),
     * (0,2), (10,2) and (10,-2); a zero-length segment gives a zero normal, so all four corners
     * coincide.
     */
    @Override
    public void rectLine(float x1, float y1, float x2, float y2, float width) {
        IPoint2D n = nor(y2 - y1, x1 - x2);
        float ex = n.x() * width * 0.5f;
        float ey = n.y() * width * 0.5f;

        if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x1 + ex, y1 + ey, x1 - ex, y1 - ey);
            g2d.drawLine(x1 - ex, y1 - ey, x2 - ex, y2 - ey);
            g2d.drawLine(x2 - ex, y2 - ey, x2 + ex, y2 + ey);
            g2d.drawLine(x2 + ex, y2 + ey, x1 + ex, y1 + ey);

        } else if (currentType == ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            Path shape = new Path();
            shape.moveTo(x1 + ex, y1 + ey);
            shape.lineTo(x1 - ex, y1 - ey);
            shape.lineTo(x2 - ex, y2 - ey);
            shape.lineTo(x2 + ex, y2 + ey);
            shape.lineTo(x1 + ex, y1 + ey);
            shape.close();
            g2d.fillShape(shape);
        }
    }

    /**
     * Draws a plus sign whose arms reach length in each direction from (x, y), with stroke width
     * set to width, whatever the current type.
     */
    public void boneX(float x, float y, float length, float width) {
        g2d.getState().setStrokeColor(color);
        g2d.getState().setStrokeWidth(width);
        g2d.drawLine(x - length, y, x + length, y);
        g2d.drawLine(x, y - length, x, y + length);
    }

    @Override
    public void x(float x, float y, float size) {
        // size is the half-extent: the two diagonals span a 2*size square centered on (x, y), and
        // go through line, so they follow the current type.
        final float x1 = x - size;
        final float y1 = y - size;
        final float x2 = x + size;
        final float y2 = y + size;
        line(x1, y1, x2, y2);
        line(x1, y2, x2, y1);
    }

    @Override
    public void circle(float x, float y, float radius, int segments) {
        if (segments <= 0) {
            throw new IllegalArgumentException("segments must be > 0.");
        }

        float angle = 6.2831855f / segments;
        float cos = MathUtils.cos(angle);
        float sin = MathUtils.sin(angle);
        // The walk starts at angle 0, the point (x + radius, y). Each step rotates (cx, cy) by
        // angle, and lastX is kept because cx is overwritten before cy is computed from it.
        float cx = radius;
        float cy = 0;

        if (currentType == ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            for (int i = 0; i < segments; i++) {
                final float lastX = cx;
                final float lastY = cy;
                cx = cos * cx - sin * cy;
                cy = sin * lastX + cos * cy;
                g2d.drawLine(
                        x + lastX, y + lastY,
                        x + cx, y + cy
                );
            }
            // Closes the outline at the exact start point, covering any drift left by the repeated
            // rotations.
            g2d.drawLine(x + cx, y + cy,
                    x + radius, y);
        } else if (currentType == ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            // The filled form ignores segments and fills an ellipse whose bounding box is the
            // circle's square.
            Ellipse shape = new Ellipse(x - radius, y - radius, radius * 2, radius * 2);
            g2d.fillShape(shape);
        }
    }

    @Override
    public void polygon(float[] polygon, int offset, int count) {
        // count is a number of floats, so 6 means three x,y pairs.
        if (count < 6) {
            throw new IllegalArgumentException("Polygons must contain at least 3 points.");
        }
        if (count % 2 != 0) {
            throw new IllegalArgumentException("Polygons must have an even number of vertices.");
        }
        // Only the LINE type draws outlines; other types return once the arguments have been
        // checked.
        if (currentType != ShapeType.LINE) return;
        g2d.getState().setStrokeColor(color);

        float firstX = polygon[0];
        float firstY = polygon[1];

        int last = offset + count;
        // Each pass draws the edge from one vertex to the next, and the last edge goes back to the
        // first vertex. With offset 0 and count 6, this draws 0→2, 2→4, then i becomes 6, so the
        // third edge goes back to (polygon[0], polygon[1]).
        for (int i = offset; i < last; ) {
            float x = polygon[i];
            float y = polygon[i + 1];
            float x2, y2;
            if ((i += 2) >= count) {
                x2 = firstX;
                y2 = firstY;
            } else {
                x2 = polygon[i];
                y2 = polygon[i + 1];
            }
            g2d.drawLine(x, y, x2, y2);
        }
    }

    @Override
    public void end() {
        // Clearing the type makes the type-checking draw calls do nothing until begin or set is
        // called again.
        currentType = null;
    }
}
