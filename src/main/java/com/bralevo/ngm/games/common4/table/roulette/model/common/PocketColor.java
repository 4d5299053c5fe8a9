/*
 * The three pocket colors, with a lowercase text id and one test for each color.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common;

public enum PocketColor {
    GREEN,
    RED,
    BLACK;

    public String id() {
        // Locale.ROOT keeps the lowercase form independent of the device locale, so RED always
        // gives "red".
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public boolean isGreen() {
        return this == GREEN;
    }

    public boolean isRed() {
        return this == RED;
    }

    public boolean isBlack() {
        return this == BLACK;
    }
}
