package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.PayoutComparator;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.RoundWinComparator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base class for paylines and way win calculators. Used in calculating symbols and 
 * wilds counts on displayed slots. 
 */
public abstract class PathWinCalculator extends RoundWinCalculator {

    protected int[] wilds;
    protected Comparator<IPayout> payoutComparator;
    protected Comparator<RoundWin> winComparator;

    public PathWinCalculator(float priority, int... wilds) {
        super(priority);
        {
            PayoutComparator comparator = new PayoutComparator();
            payoutComparator = comparator;
            winComparator = new RoundWinComparator(comparator);
        }
        // The setWilds call comes after the comparators, so subclass overrides that size counters
        // from wilds run once both are set.
        setWilds(wilds);
    }

    public PathWinCalculator(float priority) {
        this(priority, SlotGame.config().getWildSymbolId());
    }

    /**
     * Stretches current symbol across nearest wilds and returns it or returns symbol from slot 
     * 
     * <p>
     * When slot contains symbol from the list of wild symbols there are two other parameters that should
     * be considered: the first one is the fact that slot contains wild symbol - wildCounter +=1. The second one
     * is the comparison between slot's wild symbol and previous symbol within line or path. In some cases
     * it may be better idea to stretch slot's symbol across next line elements. 
     *  
     * @param symbolId current symbol
     * @param slotSymbolId next symbol 
     * @param wildCounters wilds counters
     * @return new symbolId or -1 if failed
     */
    protected int getSymbolId(int symbolId, int slotSymbolId, int[] wildCounters) {
        // A lower wild index wins ties: moving to a higher-index wild copies the earlier counter
        // plus one.
        int index = getWildIndex(symbolId);
        int slotIndex = getWildIndex(slotSymbolId);
        if (index >= 0) {
            if (slotIndex >= 0) {
                if (index < slotIndex) {
                    // Example: wilds {10, 11}, current 10 with counter 2, slot 11: counter[1]
                    // becomes 3 and 11 continues the path.
                    wildCounters[slotIndex] = wildCounters[index] + 1;
                    return slotSymbolId;
                } else {
                    wildCounters[index]++;
                    return symbolId;
                }
            } else {
                // A regular symbol after a leading wild replaces it, so the wilds stretch onto
                // that symbol.
                return slotSymbolId;
            }
        } else if ((slotIndex < 0) && (symbolId != slotSymbolId)) {
            // -1 ends the path: a regular symbol met a different regular symbol.
            return -1;
        } else {
            return symbolId;
        }
    }

    /**
     * @param wilds list of wilds
     */
    public void setWilds(int[] wilds) {
        this.wilds = wilds;
    }

    /**
     * Returns position of wild symbol within set of wilds. 
     * 
     * @param symbolId symbol id 
     * @return position of symbol id within wilds set or -1
     */
    protected int getWildIndex(int symbolId) {
        // Linear search; wilds must be non-null, and an empty array makes every symbol non-wild.
        for (int i = 0; i < wilds.length; i++) {
            if (wilds[i] == symbolId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills payouts storage with default symbol's payout and for each of wilds
     * counters.
     *
     * @param payouts payouts list
     * @param slots slots
     * @param symbolId current symbol
     * @param symbolCount current symbol count
     * @param wildCounters wilds counters
     * @return payouts
     */
    protected List<IPayout> fillPayouts(List<IPayout> payouts, List<Slot> slots, int symbolId, int symbolCount, int[] wildCounters) {
        if (payouts == null) {
            payouts = new ArrayList<>();
        }
        // A wild as the path symbol is paid only through its wild counter, not as a regular
        // symbol.
        if (getWildIndex(symbolId) < 0) {
            // The regular payout counts the whole path, wilds included; the wild payouts below
            // count only wilds, and the larger wins.
            addNotNull(payouts, SlotGame.config().getPaytable().getPayout(symbolId, symbolCount));
        }
        for (int i = 0; i < wilds.length; i++) {
            if (wildCounters[i] > 0) {
                addNotNull(payouts, SlotGame.config().getPaytable().getPayout(wilds[i], wildCounters[i]));
            }
        }
        return payouts;
    }

    /**
     * Returns payout with maximum economical effect
     *
     * @param payouts possible payouts, sorted here by payoutComparator
     * @return maximum payout
     */
    protected IPayout getMaxPayout(List<IPayout> payouts) {
        // An empty list gives null, meaning no payout.
        if (payouts.isEmpty()) {
            return null;
        }
        if (payouts.size() == 1) {
            return payouts.get(0);
        } else {
            // Sorting is ascending, so the last element is the largest; the caller's list is
            // reordered.
            Collections.sort(payouts, payoutComparator);
            return payouts.get(payouts.size() - 1);
        }
    }

    /**
     * Performs addition of certain object to list, only if its value is not null.
     * @param list
     * @param object
     * @param <T> object type
     */
    protected <T> void addNotNull(Collection<T> list, T object) {
        if (object != null) {
            list.add(object);
        }
    }

}
