/*
 * Orders payouts by multiplier and treats null as lowest. Ties fall to the symbol group, compared
 * case-insensitively in reverse, so the alphabetically earlier group ranks higher.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares two payouts.
 * Uses multiplier and then symbol group
 */
public class PayoutComparator implements Comparator<IPayout> {

    protected Map<Integer, Symbol> symbols;

    /**
     * Uses the symbol map from the game config.
     */
    public PayoutComparator() {
        this(SlotGame.config().getSymbols());
    }

    public PayoutComparator(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public int compare(IPayout payout1, IPayout payout2) {
        if (payout1 == null && payout2 == null) {
            return 0;
        }
        if (payout1 == null) {
            return -1;
        }
        if (payout2 == null) {
            return 1;
        }
        // The sign of the float difference, e.g. 2.5 against 2.0 gives 1.
        int sign = (int) Math.signum(payout1.getMultiplier() - payout2.getMultiplier());
        if (sign == 0) {
            // Payout ids are mapped through SlotUtils.getSymbolUIId before the symbol lookup.
            Symbol symbol1 = symbols.get(SlotUtils.getSymbolUIId(payout1.getSymbolId()));
            Symbol symbol2 = symbols.get(SlotUtils.getSymbolUIId(payout2.getSymbolId()));
            // The arguments are swapped: group "a" against "b" compares "b" with "a", which is
            // positive, so payout1 ranks higher.
            sign = String.CASE_INSENSITIVE_ORDER.compare(symbol2.getGroup(), symbol1.getGroup());
        }
        return sign;
    }
}
