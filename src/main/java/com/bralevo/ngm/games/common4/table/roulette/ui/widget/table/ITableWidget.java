/*
 * Full betting table contract built on the base table operations. It is set up with a listener and
 * a swipe recognizer, and it reports placed bet ids, bet place widgets and the deal result
 * animation.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;

import java.util.List;

public interface ITableWidget extends IBaseTableWidget {

    /**
     * Callbacks the table uses to ask for a bet to be added or removed at a bet place id, and to
     * turn swipe recognition off or on.
     */
    interface Listener {
        BetActionResult addBet(int betPlaceId);

        BetActionResult subtractBet(int betPlaceId);

        void setSwipeRecognizerDisabled(boolean disabled);
    }

    ITableWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer);

    BetActionResult autoTestAddBet(int betPlaceId);

    List<Integer> getPlacedBetIds();

    BetPlaceWidget getBetPlaceWidget(int id);

    void animateDealResult(Runnable endCallback);
}
