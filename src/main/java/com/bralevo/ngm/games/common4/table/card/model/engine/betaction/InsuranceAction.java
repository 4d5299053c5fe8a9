/*
 * Places an insurance bet for one player, sized as a fraction of the total bet on that player's
 * main hand. The amount is added to the shared insurance bet place, recorded per player, pushed to
 * the history and added to the model total; the limit check runs only outside restore.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;

public class InsuranceAction implements IRestorableBetAction {

    public static class Params implements IBetAction.Params {

        final int playerId;
        final float multiplier;

        public Params(int playerId, float multiplier) {
            this.playerId = playerId;
            this.multiplier = multiplier;
        }

        public int getPlayerId() {
            return playerId;
        }

        public float getMultiplier() {
            return multiplier;
        }
    }

    @Override
    public BetActionResult restore(EngineModel model, IBetAction.Params params) {
        return perform(model, params, true);
    }

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {
        return perform(model, params, false);
    }

    protected BetActionResult perform(EngineModel model, IBetAction.Params params, boolean restore) {
        Params insuranceParams = (Params) params;
        int playerId = insuranceParams.getPlayerId();
        float multiplier = insuranceParams.getMultiplier();

        //Get the player's main hand bet place
        int mainHandId = ((Player) model.getPlayersMap().get(playerId)).getMainHand().getBetPlace().getId();
        BjBetPlace betPlace = model.getBetPlacesMap().get(mainHandId);

        // The cast truncates toward zero, so a total bet of 15 with multiplier 0.5 gives 7 and 100
        // gives 50; insurance carries no golden chips.
        BetUnit addBet = new BetUnit((long) (betPlace.getTotalBet() * multiplier), null);
        if (!restore) {
            BetActionResult result = model.checkTotalBet(addBet.getRegularBet(), 0);
            if (result.isNotOk()) {
                return result;
            }
        }

//////////////////////////////
//Modify party model section//
//////////////////////////////
        //Get insurance bet place to place there
        BjBetPlace betPlaceModel = model.getInsuranceBetPlace();
        // Every player's insurance is added to this one place, so it accumulates across players.
        betPlaceModel.addBet(addBet);

        //Update PlayersInsuranceBet model
        model.getPlayersInsuranceBet().put(playerId, addBet);
        model.getBetHistory().addFirst(createHistoryItem(betPlaceModel, addBet));
        model.addTotalBet(addBet.getRegularBet());

        return BetActionResult.OK;
    }

    protected BetHistoryItem createHistoryItem(BjBetPlace betPlaceModel, BetUnit bet) {
        BetUnitsMap betUnitsMap = BetUnitsMap.withBetUnit(betPlaceModel.getId(), bet);
        return new BetHistoryItem(betUnitsMap);
    }

}
