/*
 * Two-level paytable: payouts are grouped by symbol id into one OneSymbolPaytable per symbol, each
 * keyed by symbol count. A lookup yields null when either level lacks an entry.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

public class Paytable implements IPaytable {

    private Map<Integer, OneSymbolPaytable> paytable = new HashMap<>();

    @Override
    public void addPayout(IPayout payout) {
        // A null payout is dropped without error.
        if(payout == null) return;
        // The first payout of a symbol creates its table; a repeated id and count pair throws
        // IllegalStateException from the inner table.
        if (paytable.containsKey(payout.getSymbolId())) {
            paytable.get(payout.getSymbolId()).addPayout(payout);
        } else {
            OneSymbolPaytable oneSymbVar = new OneSymbolPaytable();
            oneSymbVar.addPayout(payout);
            paytable.put(payout.getSymbolId(), oneSymbVar);
        }
    }

    @Override
    public IPayout getPayout(Integer symbolId, Integer combinationLength) {
        // With payouts for symbol 3 at counts 3 and 4, getPayout(3, 5) returns null from the inner
        // table, and getPayout(7, 3) returns null here because symbol 7 has no table.
        OneSymbolPaytable oneSymbVar = paytable.get(symbolId);
        if (oneSymbVar == null) {
            return null;
        }
        return oneSymbVar.getPayout(combinationLength);
    }
}
