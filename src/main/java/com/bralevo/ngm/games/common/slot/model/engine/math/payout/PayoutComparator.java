/*
 * Orders payouts by ascending multiplier and breaks ties by the group of each payout's symbol in
 * reverse case-insensitive order; a null payout sorts before any non-null one. Symbols come from a
 * map passed in or read from the game config.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.utils.SlotUtils;

import java.util.Comparator;
import java.util.Map;

/**
 * Description: this class used for sorting of payouts for id payout and, if needed, for symbol from the same group(for UI)
 **/
public class PayoutComparator implements Comparator<IPayout> {

    protected Map<Integer, Symbol> symbols;

    public PayoutComparator() {
        // The no-argument form takes the symbol map from SlotGame.config() once, when the
        // comparator is built.
        this(SlotGame.config().getSymbols());
    }

    public PayoutComparator(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public int compare(IPayout o1, IPayout o2) {
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        }
        // Math.signum reduces the float difference to -1, 0 or 1: multipliers 2.5 against 2.0 give
        // 1, so the first payout sorts after the second.
        int sign = (int) Math.signum(o1.getMultiplier() - o2.getMultiplier());
        if (sign == 0) {
            Symbol s1 = symbols.get(SlotUtils.getSymbolUIId(o1.getSymbolId()));
            Symbol s2 = symbols.get(SlotUtils.getSymbolUIId(o2.getSymbolId()));
            // Arguments are swapped, so for equal multipliers group "b" sorts before group "a".
            // Ids are mapped through SlotUtils to UI ids first, and each such id must be in the
            // map.
            sign = String.CASE_INSENSITIVE_ORDER.compare(s2.getGroup(), s1.getGroup());
        }
        return sign;
    }
}
