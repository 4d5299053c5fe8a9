/*
 * Contract for the controller registered under "bet": it places, rebets, resets, clears and undoes
 * bets on the table's bet places by id, adds chips to a place, and toggles last-bet markers.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.bet;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBetController extends IDynamicController {

    String TYPE = "bet";

    void rebet(List<Integer> betIds, Runnable completeHandler);

    void resetBets(List<Integer> betIds);

    void placeBet(int betId);

    void addChips(int betId, BetUnit betUnit, Runnable completeHandler);

    void clearBet(int betId);

    void clearBets(Collection<Integer> betIds);

    void undoBet(int betId, BetUnit betUnit, Chip undoChip);

    /**
     * Undoes several places at once; each map key is a bet id and each value is the unit to undo
     * there.
     */
    void undoBet(Map<Integer, BetUnit> bets);

    List<BjBetPlaceWidget> getBetPlaces(List<Integer> betIds);

    void showLastBets(boolean visible);

}
