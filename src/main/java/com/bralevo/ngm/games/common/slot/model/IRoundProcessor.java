/*
 * Contract for playing a slot round: playRound delivers the spin result through a callback, and a
 * registered handler can receive lists of reel stops.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public interface IRoundProcessor {

    void playRound(Callback<ISpinResult> callback);

    boolean isCanPlay();

    void addCheat(List<String> cheats);

    void setReelStopsHandler(Handler<List<Integer>> reelStopsHandler);
}
