package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.game.IGameRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The request for getting system server time.
 */
public class ServerTimeRequest extends RequestMessage implements IGameRequest
{
    /**
     * Uses serialVersionUID 1L, unlike the generated values used by the sibling messages.
     */
    private static final long serialVersionUID = 1L;
    /** The message id */
    public static final Integer ID = MessagesEnum.LiveServerTimeRequest.getId();

    private String windowId;


    /**
     * Default request constructor with message id parameter
     */
    public ServerTimeRequest()
    {
        super(ID);
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.game.IGameRequest#getWindowId()
     */
    @Override
    public String getWindowId()
    {
        return windowId;
    }

    /**
     * Setter for window id parameter
     *
     * @param windowId
     *            - The window id to set
     */
    public void setWindowId(final String windowId)
    {
        this.windowId = windowId;
    }

    @Override
    public String toString()
    {
        // windowId is not included, so this output cannot tell apart requests from different
        // windows.
        return "ServerTimeRequest [" + ", [" + super.toString() + "]" + "]";
    }
}
