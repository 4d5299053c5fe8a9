/*
 * Bet engine contract: read, clear or send the total bet; expose the Gc map.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.model;

import java.util.Map;

public interface IEngine {

    long getTotalBet();

    void clearBet();

    Map<Long, Integer> getGcMap();

    void sendBet();
}
