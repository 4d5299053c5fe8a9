/*
 * Operations that roulette table widgets expose: showing the selected place, showing and clearing
 * a deal result, refreshing from bets, clearing chips and flagging invalid bet places with their
 * bet state.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;

import java.util.List;

public interface IBaseTableWidget {

    void showSelectedPlace();

    void hideSelectedPlace();

    void showDealResult(int slotId);

    void update();

    void clearChips();

    void clearDealResult();

    void showInvalidBetPlaces(List<BetPlace> betPlaces, BetState betState);

}
