/*
 * Four rectangle sides, with a text parser and checks for which axis a side runs along.
 */
package com.bralevo.ngm.uicore.common;

public enum Side {
    TOP, RIGHT, BOTTOM, LEFT;

    public static Side parse(String s, Side defaultValue) {
        if (s == null) {
            return defaultValue;
        }

        s = s.trim().toUpperCase();
        for (Side side : values()) {
            if (side.name().equals(s)) {
                return side;
            }
        }

        return defaultValue;
    }

    public boolean isVertical() {
        // A vertical side is a vertical edge, so LEFT and RIGHT count and TOP and BOTTOM do not.
        return this == LEFT || this == RIGHT;
    }

    public boolean isHorizontal() {
        return this == TOP || this == BOTTOM;
    }
}
