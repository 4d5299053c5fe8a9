package com.bralevo.ngm.games.common.core.model.state;

/**
 * Holds general (unknown) information about game state. All specific implementations of game states have to implement it.
 */
public interface IGameState {
}
