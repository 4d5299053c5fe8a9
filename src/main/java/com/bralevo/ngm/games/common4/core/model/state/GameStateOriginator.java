package com.bralevo.ngm.games.common4.core.model.state;

/**
 * Restores an object's state from a memento of type T.
 */
public interface GameStateOriginator<T> {

    /**
     * Restore object state from remembered variant
     * @param memento remembered state variant
     */
    void restore(T memento);

}
