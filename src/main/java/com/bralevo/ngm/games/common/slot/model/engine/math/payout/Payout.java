/*
 * Value holder for one paytable entry whose four fields are set once in the constructor and have
 * no setters.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

public class Payout implements IPayout {

    private int symbolId;
    private int symbolCount;
    private float multiplier;
    private Type type;

    public Payout(int symbolId, int symbolCount, float multiplier, Type type) {
        this.symbolId = symbolId;
        this.symbolCount = symbolCount;
        this.multiplier = multiplier;
        this.type = type;
    }

    @Override
    public int getSymbolId() {
        return symbolId;
    }

    @Override
    public int getSymbolCount() {
        return symbolCount;
    }

    @Override
    public float getMultiplier() {
        return multiplier;
    }

    @Override
    public Type getType() {
        return type;
    }

    /**
     * Equality uses symbol id, count and type only, so two payouts that differ only in multiplier,
     * such as 2.0 and 5.0, compare equal.
     */
    public boolean equals(Object obj) {
        if(this == obj) return true;
        // Only Payout instances can be equal here; another IPayout implementation with the same
        // values never is.
        if(obj instanceof Payout) {
            Payout c = (Payout) obj;
            return getSymbolId() == c.getSymbolId() &&
                getSymbolCount() == c.getSymbolCount() &&
                getType() == c.getType();
        }
        return false;
    }
}
