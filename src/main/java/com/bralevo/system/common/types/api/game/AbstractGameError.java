/*
 * Abstract base for game errors. It keeps the error code and the optional command id and name of
 * BaseError, and adds the window id of the IGameWindowId contract, which is set after construction
 * through setWindowId.
 */
package com.bralevo.system.common.types.api.game;

import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.system.common.types.api.error.BaseError;

public abstract class AbstractGameError extends BaseError implements IGameWindowId
{
    /**
     * Null until setWindowId runs, and getWindowId returns it unchanged, so callers must allow for
     * null.
     */
    private String windowId;

    public AbstractGameError(int error)
    {
        super(error);
    }

    public AbstractGameError(int error, int commandId, String commandName)
    {
        super(error, commandId, commandName);
    }

    @Override
    public String getWindowId()
    {
        return windowId;
    }

    @Override
    public void setWindowId(String windowId)
    {
        this.windowId = windowId;
    }

    @Override
    public String toString()
    {
        return "AbstractLiveError [windowId=" + windowId + "]";
    }
}
