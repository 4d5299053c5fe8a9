/*
 * A saved bet layout that pairs the main bet map with an optional neighbor bet map; a null
 * neighbor map means no neighbor bet. The totals and the golden chip map are read from the main
 * map only.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

import java.util.Map;

public class BetHistoryItem {

    protected final BetUnitsMap betMap;
    protected final BetUnitsMap neighborBetMap;

    public BetHistoryItem(BetUnitsMap betMap, BetUnitsMap neighborBetMap) {
        this.betMap = betMap;
        this.neighborBetMap = neighborBetMap;
    }

    public BetHistoryItem(BetUnitsMap betMap) {
        // A history item made with this constructor has no neighbor bet.
        this(betMap, null);
    }

    public BetUnitsMap getBetMap() {
        return betMap;
    }

    public BetUnitsMap getNeighborBetMap() {
        return neighborBetMap;
    }

    public long getTotalBet() {
        return betMap.getTotalBet();
    }

    public long getGoldenBet() {
        return betMap.getGoldenBet();
    }

    public long getRegularBet() {
        return betMap.getRegularBet();
    }

    public long getNeighborBet() {
        // A missing neighbor map counts as 0 instead of failing.
        return neighborBetMap != null ? neighborBetMap.getTotalBet() : 0;
    }

    public boolean hasNeighborBet() {
        return neighborBetMap != null;
    }

    public BetHistoryItem createCopy() {
        // Each map is copied through its own createCopy, and a null neighbor map stays null in the
        // copy.
        return new BetHistoryItem(betMap.createCopy(), neighborBetMap != null ? neighborBetMap.createCopy() : null);
    }

    public Map<Long, Integer> getGcMap() {
        return betMap.getGcMap();
    }
}
