/*
 * Display that translates the raw indices produced by SimpleDisplay into payout ids through a
 * symbol map, for both current and original symbols. The Slot overload routes through the
 * coordinate version, so the mapping is applied exactly once.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;

import java.util.List;
import java.util.Map;

public class CombinedSymbolsDisplay extends SimpleDisplay {

    private Map<Integer, Symbol> symbolsMapping;

    public CombinedSymbolsDisplay(Integer width, List<Reel> reels, Map<Integer, Symbol> symbolsMapping) {
        // The boxed width is unboxed here, so a null width throws before the base constructor
        // runs.
        super(width.intValue(), reels);
        this.symbolsMapping = symbolsMapping;
    }

    public CombinedSymbolsDisplay(int heights[], List<Reel> reels, Map<Integer, Symbol> symbolsMapping) {
        super(heights, reels);
        this.symbolsMapping = symbolsMapping;
    }

    @Override
    public int getSymbolPayoutId(int x, int y) {
        int payoutIndex = super.getSymbolPayoutId(x, y);
        // Every index the base returns needs a mapping entry; a missing key makes get return null
        // and the getPayoutId call throw NullPointerException.
        return symbolsMapping.get(payoutIndex).getPayoutId();
    }

    @Override
    public int getSymbolPayoutId(Slot slot) {
        return getSymbolPayoutId(slot.getX(), slot.getY());
    }

    @Override
    public int getOriginalSymbolPayoutId(Slot slot) {
        return symbolsMapping.get(super.getOriginalSymbolPayoutId(slot)).getPayoutId();
    }
}
