package com.bralevo.system.common.types.api.game;

/**
 * Requests that may be tied to a game window; callers must handle a null id.
 */
public interface IGameRequest {

    /**
     * @return window id. Can be null.
     */
    public String getWindowId();

}
