/*
 * Contract for the neighbors bet widget. It is initialised with a listener and a swipe recognizer,
 * gives access to place widgets by id, and gets and sets the neighbors count. The listener
 * receives add and subtract requests as lists of place ids, plus requests to enable or disable the
 * neighbor buttons.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.IBaseTableWidget;
import com.bralevo.ngm.uicore.widget.ParentWidget;

import java.util.List;

public interface INeighborsWidget extends IBaseTableWidget {

    INeighborsWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer);

    interface Listener {

        /**
         * A bet is given as a source list and a target list of place ids, not as a single place
         * id.
         */
        BetActionResult addNeighborBet(List<Integer> fromPlaceIds, List<Integer> toPlaceIds);

        BetActionResult subtractNeighborBet(List<Integer> fromPlaceIds, List<Integer> toPlaceIds);

        void disableNeighborsButtons(boolean disable);

    }

    void onOrientationChange();

    ParentWidget getBetPlaceWidget(int placeId);

    int getNeighborsCount();

    void setNeighborsCount(int neighborsCount);
}
