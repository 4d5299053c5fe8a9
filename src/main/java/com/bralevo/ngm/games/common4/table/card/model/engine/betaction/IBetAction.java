/*
 * Defines the single entry point of every bet action: perform applies it to the engine model with
 * action-specific parameters and reports a BetActionResult.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.utils.reflection.Dynamic;

/**
 * The common interface for actions with player's bets.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public interface IBetAction {

    interface Params {
    }

    BetActionResult perform(EngineModel model, IBetAction.Params params);

}
