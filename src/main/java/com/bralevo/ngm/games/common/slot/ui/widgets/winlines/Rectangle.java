/*
 * An immutable integer rectangle with value equality, so equal rectangles collapse in hash sets
 * and map to the same entry. The right and bottom edges are exclusive, computed as origin plus
 * extent.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

/**
 * A rectangle of whole units: reels and rows for win frames (a 1x1 rectangle is one slot), or
 * pixels for the cell bounds of the lines controller. Used in sets and maps, so equal by value.
 */
public class Rectangle {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * Makes a one-cell rectangle, for example a single slot in reel and row units.
     */
    public Rectangle(int x, int y) {
        this(x, y, 1, 1);
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return x;
    }

    public int getTop() {
        return y;
    }

    /**
     * Exclusive edge: Rectangle(2, 0, 3, 1) covers columns 2 to 4, and this returns 5.
     */
    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(o instanceof Rectangle)) {
            return false;
        }
        Rectangle r = (Rectangle) o;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        // Combines the fields that equals compares; overflow simply wraps. For (1, 2, 1, 1):
        // 1*31+2 = 33, 33*31+1 = 1024, 1024*31+1 = 31745.
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }
}
