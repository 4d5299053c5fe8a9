/*
 * Empties every bet place in the model, including non-player places, and the double bet unit, then
 * zeroes the total bet and clears the bet history, all placed golden chips and the last golden
 * chip follow-up, always returning OK.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;

public class ClearAllBetsAction implements IBetAction {
    @Override
    public BetActionResult perform(EngineModel model, Params params) {
        for(BjBetPlace bp : model.getBetPlacesMap().values()){
            bp.clearBet();
        }
        model.getDoubleBetUnit().clearBet();
        model.getTotalBetProperty().setValue(0);
        model.getBetHistory().clear();
        model.getGcModel().clearAllPlacedChips(true);
        model.getGcModel().setLastFollowUp(null);
        return BetActionResult.OK;
    }
}
