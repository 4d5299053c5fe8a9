/*
 * Holds the payouts of a single symbol, keyed by symbol count alone; the symbol id of an added
 * payout is not part of the key.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

public class OneSymbolPaytable implements IPaytable {

    private Map<Integer, IPayout> paytable = new HashMap<>();

    @Override
    public void addPayout(IPayout payout) {
        // A second payout with the same count is rejected with IllegalStateException instead of
        // overwriting the first one.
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
}
