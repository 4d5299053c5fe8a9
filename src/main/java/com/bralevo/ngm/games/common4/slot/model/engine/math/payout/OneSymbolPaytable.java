/*
 * Holds one symbol's payouts keyed only by symbol count; the symbol id is ignored on lookup and
 * never checked on add.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

public class OneSymbolPaytable implements IPaytable {

    private Map<Integer, IPayout> paytable = new HashMap<>();

    @Override
    public void addPayout(IPayout payout) {
        // A second payout for the same count throws IllegalStateException.
        if (paytable.containsKey(payout.getSymbolCount())) {
            throw new IllegalStateException("rule already exists for this quantity");
        }
        paytable.put(payout.getSymbolCount(), payout);
    }

    public IPayout getPayout(Integer symbolCount) {
        return paytable.get(symbolCount);
    }

    @Override
    public IPayout getPayout(Integer symbolId, Integer symbolCount) {
        return getPayout(symbolCount);
    }

    /**
     * Returns the backing map itself, so writes to it skip the duplicate check.
     */
    public Map<Integer, IPayout> getData() {
        return paytable;
    }

}
