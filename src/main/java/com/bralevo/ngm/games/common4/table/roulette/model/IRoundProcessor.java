/*
 * Single-method contract for playing a round, reporting its DealResult through the given callback.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.utils.concurrent.Callback;

public interface IRoundProcessor {

    void playRound(Callback<DealResult> endGameCallback);

}
