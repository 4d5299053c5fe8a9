package com.bralevo.ngm.games.common4.core.model.state;

import java.util.Stack;

/**
 * Use if your game model has branched game modes
 */
public interface IModeGameState extends IGameState {

    /**
     * A stack of game modes allows easing the switch between normal and bonus modes.
     * Modes are ordered from deep to recent.
     */
    Stack<? extends GameMode> getModeStack();

}
