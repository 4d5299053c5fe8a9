/*
 * Pairs a box with a class index; both fields are final, but the Rect's own edges stay mutable.
 * toString gives "[l, t, r, b]:index".
 */
package com.dalrito.geom;

/**
 * One detector hit: a box and the index of the class found.
 */
public class Detection {

    public final Rect rect;
    public final int index;

    public Detection(Rect rect, int index) {
        this.rect = rect;
        this.index = index;
    }

    @Override
    public String toString() {
        return rect + ":" + index;
    }
}
