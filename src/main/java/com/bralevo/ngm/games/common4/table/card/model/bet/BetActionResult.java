/*
 * Outcome codes for a bet action, where OK is success and every other constant is a failure.
 * Because and compares ordinals, reordering the constants changes which failure wins when two are
 * combined.
 */
package com.bralevo.ngm.games.common4.table.card.model.bet;

public enum BetActionResult {
    OK,
    INSUFFICIENT_BALANCE,
    TABLE_LIMIT_EXCEEDED,
    PLACE_LIMIT_EXCEEDED,
    NO_SUITABLE_GC,
    NO_GC_MIXED,
    NO_MULTIPLE_GC,
    NO_GC_TO_REMOVE,
    NO_RC_TO_REMOVE,
    ONLY_REAL_MONEY,
    GC_FOLLOW_UP,
    GC_NOT_ENOUGH,
    GC_MAX_COUNT,
    GC_MAX_COUNT_ASK,
    GC_MIXING_BONUSES_REBET,
    GC_MIXING_BONUSES_BETTING,
    GC_MIXING_WITH_REAL,
    GC_MIXING_BONUSES_AND_REAL;

    public boolean isOk() {
        return this == OK;
    }

    public boolean isNotOk() {
        return this != OK;
    }

    public boolean isTableLimitExceeded() {
        return this == TABLE_LIMIT_EXCEEDED;
    }

    public boolean isPlaceLimitExceeded() {
        return this == PLACE_LIMIT_EXCEEDED;
    }

    public boolean isNoSuitableGc() {
        return this == NO_SUITABLE_GC;
    }

    public boolean isNoGcMixed() {
        return this == NO_GC_MIXED;
    }

    public boolean isNoMultipleGc() {
        return this == NO_MULTIPLE_GC;
    }

    // Returns the failure declared earliest, or OK if both results are OK.
    public BetActionResult and(BetActionResult other) {
        // Example: INSUFFICIENT_BALANCE.and(TABLE_LIMIT_EXCEEDED) keeps INSUFFICIENT_BALANCE
        // because ordinal 1 < 2, and both OK.and(X) and X.and(OK) give X.
        return !isOk() && (other.isOk() || ordinal() < other.ordinal()) ? this : other;
    }
}
