/*
 * Base for game requests that adds a window id to RequestMessage; each subclass supplies its
 * message id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public abstract class AbstractGameRequest extends RequestMessage implements IGameRequest {

    private static final long serialVersionUID = 2727524950677572873L;

    private String windowId;

    public AbstractGameRequest(Integer id) {
        super(id);
        // Defaults to "0", so a request that is never given a window id still carries one instead
        // of null.
        windowId = "0";
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        return "AbstractGameRequest [windowId=" + windowId + ", " + super.toString() + "]";
    }

    
}
