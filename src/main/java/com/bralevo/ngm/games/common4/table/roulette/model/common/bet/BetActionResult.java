/*
 * Outcome codes for a betting action, from OK through the limit and golden chip refusals. The
 * order in which they are declared matters, because "and" combines two results by that order.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

public enum BetActionResult {
    OK,
    INSUFFICIENT_BALANCE,
    COVERAGE_LIMIT_EXCEEDED,
    TABLE_LIMIT_EXCEEDED,
    PLACE_LIMIT_EXCEEDED,
    NO_SUITABLE_GC,
    ONLY_ONE_GC,
    NO_GC_TO_REMOVE,
    NO_RC_TO_REMOVE,
    NO_CHIPS_TO_REMOVE,
    ONLY_ONE_GC_USE_RC,
    GC_FOLLOW_UP_FORBIDDEN,
    GC_NOT_ENOUGH,
    GC_MAXIMUM_COUNT,
    GC_MAXIMUM_COUNT_ASK,
    GC_MIXING_BONUSES_REBET,
    GC_MIXING_BONUSES_BETTING,
    GC_MIXING_WITH_REAL,
    GC_ALL_FORBIDDEN_USE_REAL;

    public boolean isOk(){
        return this == OK;
    }

    public boolean isNotOk(){
        return this != OK;
    }

    public boolean isTableLimitExceeded(){
        return this == TABLE_LIMIT_EXCEEDED;
    }

    public boolean isPlaceLimitExceeded(){
        return this == PLACE_LIMIT_EXCEEDED;
    }

    public boolean isNoSuitableGc(){
        return this == NO_SUITABLE_GC;
    }

    public BetActionResult and(BetActionResult actionResult){
        // The non-OK value that comes first in the declaration order wins. For example,
        // INSUFFICIENT_BALANCE.and(TABLE_LIMIT_EXCEEDED) gives INSUFFICIENT_BALANCE, OK.and(X)
        // gives X, and two OK values give OK.
        return (!isOk() && (actionResult.isOk() || ordinal() < actionResult.ordinal()) ? this : actionResult);
    }
}
