/*
 * Ends a round's betting: the current bets become the previous-round item that rebet actions read,
 * the in-round history is cleared, and the chip model saves its round bets; params is not used.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;

public class SaveBetAction implements IBetAction {
    @Override
    public BetActionResult perform(EngineModel model, Params params) {
        model.setPrevRoundItem(model.createCurrentBetMap());
        model.getBetHistory().clear();
        model.getGcModel().saveRoundBets(); // save previous GC bets
        return BetActionResult.OK;
    }
}
