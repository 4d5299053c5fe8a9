/*
 * Two-level paytable with one OneSymbolPaytable per symbol id, each keyed by count. A lookup
 * returns null when either the symbol or the count is unknown.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

public class Paytable implements IPaytable {

    private Map<Integer, OneSymbolPaytable> paytable = new HashMap<>();

    @Override
    public void addPayout(IPayout payout) {
        // Null payouts are ignored.
        if (payout == null) {
            return;
        }
        if (paytable.containsKey(payout.getSymbolId())) {
            // A repeated symbol and count pair throws from OneSymbolPaytable.
            paytable.get(payout.getSymbolId()).addPayout(payout);
        } else {
            OneSymbolPaytable oneSymbolPaytable = new OneSymbolPaytable();
            oneSymbolPaytable.addPayout(payout);
            paytable.put(payout.getSymbolId(), oneSymbolPaytable);
        }
    }

    @Override
    public IPayout getPayout(Integer symbolId, Integer symbolCount) {
        OneSymbolPaytable oneSymbolPaytable = paytable.get(symbolId);
        if (oneSymbolPaytable == null)
            return null;

        return oneSymbolPaytable.getPayout(symbolCount);
    }

    /**
     * Returns the backing map itself.
     */
    public Map<Integer, OneSymbolPaytable> getData() {
        return paytable;
    }
}
