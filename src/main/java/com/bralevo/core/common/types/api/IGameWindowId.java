package com.bralevo.core.common.types.api;

/**
 * Interface is used to describe common methods of communication level message with gameWindowId
 *
 */
public interface IGameWindowId {
    /**
     * gets the game window id
     *
     * @return the id of game window
     */
    String getWindowId();

    /**
     * sets the game window id
     */
    void setWindowId(String windowId);
}
