/*
 * Read-only view of one paytable entry, keyed by symbol id and symbol count.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

public interface IPayout {

    enum Type {
        LINE_BET, TOTAL_BET
    }

    int getSymbolId();

    int getSymbolCount();

    float getMultiplier();

    Type getType();

}
