/*
 * Two rotation directions, each carrying a short title and a signed quarter turn: π/2 radians for
 * clockwise and -π/2 for counterclockwise.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Radial direction. Also represents +-90 degrees
 */
public enum RadialDir {
    CLOCKWISE("CW", 1.5707964f), COUNTERCLOCKWISE("CCW", -1.5707964f);

    private String title;
    private float rads;

    RadialDir(String title, float rads) {
        this.title = title;
        this.rads = rads;
    }

    public static RadialDir parse(String s, RadialDir defaultValue) {
        for (RadialDir d : values()) {
            // s must not be null and is not trimmed; 'cw' and 'clockwise' both match after
            // upper-casing.
            s = s.toUpperCase();
            if (d.name().equals(s) || d.title.equals(s)) {
                return d;
            }
        }
        return defaultValue;
    }

    public RadialDir swap() {
        return this == CLOCKWISE ? COUNTERCLOCKWISE : CLOCKWISE;
    }

    public float radians() {
        return rads;
    }
}
