/*
 * Roulette bet kinds a table place can have, with tests for single kinds and for the even-chance
 * group.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

public enum BetType {
    RED,
    BLACK,
    EVEN,
    ODD,
    LOW,
    HIGH,
    TWELVE,
    COLUMN,
    FIVE,
    TRIO,
    LINE,
    LINE_ZERO,
    FOUR,
    CORNER,
    CORNER_ZERO,
    STREET,
    STREET_ZERO,
    SPLIT,
    SPLIT_ZERO,
    STRAIGHT,
    FEATURE;

    public boolean isStraight() {
        return this == STRAIGHT;
    }

    public boolean isSplit() {
        return this == SPLIT;
    }

    public boolean isStreet() {
        return this == STREET;
    }

    public boolean isCorner() {
        return this == CORNER;
    }

    public boolean isZeroCorner() {
        // The zero variants are separate constants, so isCorner, isSplit, isStreet and isLine are
        // false for CORNER_ZERO, SPLIT_ZERO, STREET_ZERO and LINE_ZERO.
        return this == CORNER_ZERO;
    }

    public boolean isZeroSplit() {
        return this == SPLIT_ZERO;
    }

    public boolean isLine() {
        return this == LINE;
    }

    public boolean isFive() {
        return this == FIVE;
    }

    public boolean isTrio() {
        return this == TRIO;
    }

    public boolean isColumn() {
        return this == COLUMN;
    }

    public boolean isTwelve() {
        return this == TWELVE;
    }

    public boolean isFiftyFifty() {
        // Groups exactly six types: RED, BLACK, EVEN, ODD, HIGH and LOW; TWELVE and COLUMN are not
        // included.
        return this == RED || this == BLACK
                || this == EVEN || this == ODD
                || this == HIGH || this == LOW;
    }

    public boolean isFeature() {
        return this == FEATURE;
    }
}
