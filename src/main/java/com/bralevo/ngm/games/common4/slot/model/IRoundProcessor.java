/*
 * Entry points a game uses to check playability, queue cheats, observe reel stops and run a round
 * whose result arrives through a callback.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public interface IRoundProcessor {

    boolean isCanPlay();

    void addCheat(List<String> values);

    void playRound(Callback<ISpinResult> callback);

    void setReelStopsHandler(Handler<List<Integer>> handler);
}
