package com.bralevo.ngm.games.common.core.model.state;

/**
 * Reads game state from specific object to hold it.
 */
public interface GameStateOriginator<T> {
    /**
     * Applies a previously saved state of type T to this object.
     */
    void restore(T state);
}
