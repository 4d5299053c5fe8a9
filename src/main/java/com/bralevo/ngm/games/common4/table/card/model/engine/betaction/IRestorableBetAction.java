/*
 * Adds restore, which reapplies an action to the engine model alongside the normal perform path.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;

public interface IRestorableBetAction extends IBetAction {

    BetActionResult restore(EngineModel model, IBetAction.Params params);

}
