/*
 * Read-only view of one paytable entry: symbol, count, multiplier, bet basis and rule.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

public interface IPayout {

    int getSymbolId();

    int getSymbolCount();

    float getMultiplier();

    Type getType();

    Rule getRule();

    public enum Rule {
        DISPLAY, PATH
    }

    public enum Type {
        LINE_BET, TOTAL_BET
    }

}
