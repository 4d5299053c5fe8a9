/*
 * Validity states of a bet place, with queries used to check a place against its limits.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

public enum BetState {
    IDLE,
    VALID,
    EXCEED_MAX,
    EXCEED_MIN;

    public boolean isIdle() {
        return this == IDLE;
    }

    public boolean hasBet() {
        return this != IDLE;
    }

    public boolean isValid() {
        // IDLE counts as valid, and so does VALID; only the two limit breaches are invalid.
        return this == VALID || this == IDLE;
    }

    public boolean isExceedMin() {
        return this == EXCEED_MIN;
    }

    public boolean isExceedMax() {
        return this == EXCEED_MAX;
    }

    public boolean isNotExceedMax() {
        return this != EXCEED_MAX;
    }
}
