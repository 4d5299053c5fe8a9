/*
 * Stores an axis-aligned box as a corner and a size in public fields, and derives its edges,
 * center, containment and outline from them. The outline is a new Path each time, running through
 * (x,y), (x+w,y), (x+w,y+h) and (x,y+h), then closed.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/** An axis-aligned rectangle with its corner and size open as fields. */
public class Rectangle extends Shape implements IRectangle {

    /**
     * Public and mutable. Width and height may be negative, and isEmpty reports such a rectangle
     * as empty.
     */
    public float x, y, width, height;

    public Rectangle() {
    }

    public Rectangle(float x, float y, float width, float height) {
        setFrame(x, y, width, height);
    }

    public Rectangle(IRectangle r) {
        this(r.x(), r.y(), r.width(), r.height());
    }

    public Rectangle setFrame(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Rectangle setBounds(float x, float y, float width, float height) {
        return setFrame(x, y, width, height);
    }

    public Rectangle setBounds(IRectangle r) {
        return setFrame(r.x(), r.y(), r.width(), r.height());
    }

    /** The rectangle between two opposite corners. */
    public Rectangle setFrameFromDiagonal(float x1, float y1, float x2, float y2) {
        // Corners (10, 5) and (2, 8) give x 2, y 5, width 8 and height 3.
        return setFrame(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    @Override
    public float x() {
        return x;
    }

    @Override
    public float y() {
        return y;
    }

    @Override
    public float width() {
        return width;
    }

    @Override
    public float height() {
        return height;
    }

    @Override
    public float minX() {
        return x;
    }

    @Override
    public float minY() {
        return y;
    }

    @Override
    public float maxX() {
        return x + width;
    }

    @Override
    public float maxY() {
        return y + height;
    }

    public boolean isEmpty() {
        // A zero or negative size on either side counts as empty.
        return width <= 0 || height <= 0;
    }

    @Override
    public IRectangle bounds() {
        // A new copy, so callers can change it without touching this rectangle.
        return new Rectangle(this);
    }

    @Override
    public boolean contains(float px, float py) {
        // Half-open: the left and top edges are inside, the right and bottom edges outside.
        // (0,0,10,10) contains (0,0) but not (10,5).
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        return new Path().moveTo(x, y).lineTo(x + width, y).lineTo(x + width, y + height)
                .lineTo(x, y + height).close().pathIterator(t);
    }

    public Rectangle copy() {
        return new Rectangle(this);
    }

    public void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Grows by h on the left and on the right, by v on the top and on the bottom. */
    public void grow(float h, float v) {
        // A negative h or v shrinks the rectangle; grow(2, 1) on (10,10,4,4) gives (8,9,8,6).
        setFrame(x - h, y - v, width + h + h, height + v + v);
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public float centerX() {
        return x + width / 2;
    }

    public float centerY() {
        return y + height / 2;
    }

    @Override
    public String toString() {
        return "Rectangle[" + x + ", " + y + ", " + width + "x" + height + "]";
    }
}
