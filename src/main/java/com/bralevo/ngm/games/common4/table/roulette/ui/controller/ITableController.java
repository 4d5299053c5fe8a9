package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.IBaseTableWidget;

import java.util.List;

/**
 * Default controller interface for game tables.
 */
public interface ITableController extends IController {

    /**
     * Adds a table to controller so it can interact with it.
     */
    void addTableWidget(IBaseTableWidget tableWidget);

    /**
     * Called to clear all placed bets.
     */
    void clearChips();

    /**
     * Called to show animation of deal result.
     */
    void animateDealResult(Runnable done);

    /**
     * Called to show invalid bet places.
     */
    void showInvalidBetPlaces(List<BetPlace> betPlaces, BetState state);

    /**
     * Called to clear deal result.
     */
    void clearDealResult();

    /**
     * Called to show deal result.
     */
    void showDealResult(int number);

    /**
     * Sets whether the controlled tables are interactive.
     */
    void setTablesInteractive(boolean interactive);

    /**
     * Sets chips visibility.
     */
    void setChipsVisible(boolean visible);

    /**
     * Table controller listener interface.
     */
    interface Listener {

        /**
         * Places the chip on the given table place and returns the outcome for the controller to
         * act on.
         */
        BetActionResult addBet(Integer tablePlace, ChipData chip);

        /**
         * Tells the table controller whether the listener's table is currently visible.
         */
        boolean isTableVisible();
    }
}
