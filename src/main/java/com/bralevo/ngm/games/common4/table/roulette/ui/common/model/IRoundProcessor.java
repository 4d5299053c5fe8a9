/*
 * Plays one round and hands its typed result to a callback.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.model;

import com.bralevo.utils.concurrent.Callback;

public interface IRoundProcessor<R extends IDealResult> {
    void playRound(Callback<R> callback);
}
