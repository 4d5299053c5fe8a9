package com.bralevo.ngm.games.common.core.model.state;

/**
 * Holds state of game that is split on modes.
 */
public interface IModeGameState extends IGameState {

    /**
     * Returns the stack of modes in which this game state is split.
     */
    ModeStack getModeStack();

}
