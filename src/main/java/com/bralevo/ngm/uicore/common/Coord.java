/*
 * Enum of coordinate axes; parse upper-cases the name and returns def when nothing matches, so "u"
 * yields U.
 */
package com.bralevo.ngm.uicore.common;

public enum Coord {
    X, Y, Z, // 3D coordinates
    U, V;    // UV mapping coordinates

    public static Coord parse(String name, Coord def) {
        name = name.toUpperCase();
        for (Coord value : values()) {
            if (value.name().equals(name)) return value;
        }
        return def;
    }
}
