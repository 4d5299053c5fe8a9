/*
 * Holds one IReelState per reel, in reel order, so the cascade scene can restore them by index.
 */
package com.bralevo.ngm.games.common4.uacu.model.state;

import java.util.List;

public class ReelsState implements IReelsState {

    private List<IReelState> reelsState;

    public ReelsState(List<IReelState> reelsState) {
        this.reelsState = reelsState;
    }

    public List<IReelState> getReelsState() {
        return reelsState;
    }
}
