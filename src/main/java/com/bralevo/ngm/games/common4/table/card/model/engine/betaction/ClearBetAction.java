/*
 * Removes everything on one bet place: its amount from the model total, its own bet, its golden
 * chips and its share of every bet history entry.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;

import java.util.List;

public class ClearBetAction implements IBetAction {

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {
        Params pr = (Params) params;
        int betPlaceId = pr.getBetId();
        BjBetPlace betPlace = model.getBetPlacesMap().get(betPlaceId);
        // The place's total is read before clearBet so the model total drops by what the place
        // held.
        model.addTotalBet(-betPlace.getTotalBet());
        betPlace.clearBet();
        model.getGcModel().clearBet(betPlaceId);

        List<BetHistoryItem> history = model.getBetHistory();
        // Walks backwards so removing an entry does not shift the next index still to check; for
        // example, history [{5}, {5, 7}] cleared for place 5 becomes [{7}], because the first
        // entry is left empty and is dropped.
        for (int i = history.size() - 1; i >= 0; --i) {
            BetUnitsMap map = history.get(i).getBetMap();
            map.remove(betPlaceId);
            if (map.isEmpty()) {
                history.remove(i);
            }
        }
        return BetActionResult.OK;
    }

    /**
     * perform casts to this type, so any other Params type throws ClassCastException.
     */
    public static class Params implements IBetAction.Params {

        protected final int betId;

        public Params(int betId) {
            this.betId = betId;
        }

        public int getBetId() {
            return betId;
        }
    }
}
