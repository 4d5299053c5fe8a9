/*
 * Draws a rectangle outline plus both diagonals, e.g. corner (x,y) to (x+width,y+height); the
 * styled overload wraps the plain one in save and restore so its stroke settings end with the
 * call.
 */
package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.graphic.G2D;

public class MarkerPainter {

    public static void cross(G2D g, float x, float y, float width, float height, int drawColor, float drawWidth) {
        g.save().setStrokeColor(drawColor).setStrokeWidth(drawWidth);
        cross(g, x, y, width, height);
        g.restore();
    }

    public static void cross(G2D g, float x, float y, float width, float height) {
        float maxX = x+width;
        float maxY = y+height;
        g.strokeRect(x, y, width, height);
        g.drawLine(x, y, maxX, maxY);
        g.drawLine(x, maxY, maxX, y);
    }
}
