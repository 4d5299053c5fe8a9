/*
 * Base for side bets whose payouts come from the config list named by the type passed to the
 * constructor. The map is built once, keyed by win type, and always holds NONE at zero, so a NONE
 * result looks up cleanly. Check order defaults to EARLY.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSideBetCalculator implements ISideBetCalculator {

    public static final String NONE = "none";
    public static final String EARLY = "early";
    public static final String END_ROUND = "end_round";

    protected final Map<String, Double> sidePayoutsMap;

    public BaseSideBetCalculator(String type) {
        this.sidePayoutsMap = createPayoutsMap(type);
    }

    public Map<String, Double> createPayoutsMap(String type) {
        List<PayoutEntry> entries = ((PayoutConfig)BjGame.configItem("payout")).getSideBetPayout(type);
        Map<String, Double> map = new HashMap<>();
        for (PayoutEntry e : entries) map.put(e.getKey(), e.getPayout().getValue());
        map.put(NONE, 0d);
        return map;
    }

    @Override public String getCheckOrder() {
        return EARLY;
    }

    @Override
    public double getPayout(String winType) {
        // winType must be a configured key or NONE; any other key gives null, which fails when
        // unboxed to double.
        return sidePayoutsMap.get(winType);
    }
}
