/*
 * Contract for a roulette betting engine. It covers placing bets singly, from a map or as neighbor
 * bets, undoing and clearing bets, rebetting and doubling, computing the win for a pocket, and
 * checking bets for validity. Bet-changing operations report a BetActionResult. The total bet is
 * exposed both as a plain value and as an observable LongProperty for binding. It also exposes the
 * placed bet places, the bet history and the previous round item, and gc maps keyed by long with
 * integer values.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.utils.binding.properties.LongProperty;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface IRouletteEngine {

    void reset();

    void updateBetLimits();

    BetActionResult addBet(BetPlace betPlace, ChipData chipData);

    BetActionResult addNeighborBet(List<Integer> neigh1, List<Integer> neigh2, ChipData chipData, boolean isLeft);

    void clearAllBets(boolean onlyRegular);

    long calculateWinAmount(Integer pocket);

    boolean isAllBetsValid();

    boolean undoBet();

    void retainWinningBets(Integer pocket);

    BetActionResult rebet(boolean mergeWithGC);

    BetActionResult doubleBet(boolean retainPositive);

    BetActionResult rebetAndDouble(boolean retainPositive);

    LongProperty getTotalBetProperty();

    boolean hasGc();

    Map<Long, Integer> getAvailableGcMap();

    LinkedList<BetHistoryItem> getBetHistory();

    boolean isGcPlaced();

    Map<Long, Integer> getPlacedGcMap();

    List<Integer> getPlacedBetIds();

    BetUnitsMap getNeighborBetMap();

    List<BetPlace> getInvalidBetPlaces(BetState state);

    BetActionResult addBet(Map<Integer, ChipData> map);

    Collection<BetPlace> getPlacedBetPlaces();

    Map<Integer, BetPlace> getBetPlacesMap();

    long getTotalBet();

    long getRegularBet();

    BetHistoryItem getPreviousRoundItem();

}
