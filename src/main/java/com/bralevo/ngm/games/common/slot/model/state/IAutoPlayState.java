/*
 * Autoplay part of the game state: start it with a mode, query and fetch it, stop it, and check
 * whether its spin count has run out.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameState;

public interface IAutoPlayState extends IGameState {

    boolean isAutoPlay();

    void startAutoPlay(AutoPlayMode mode);
    AutoPlayMode getAutoPlayMode();
    void stopAutoPlay();

    boolean isAutoplayFinished();
}
