package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GameServerDisconnectInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The notification about disconnection with game server occurred
 */
public class GameServerDisconnectNotification extends ResponseMessage
{
    private static final long serialVersionUID = -8774507812256156770L;
    /** The message id */
    public static final Integer ID = MessagesEnum.SystemGameServerDisconnectNotification.getId();

    /**
     * May be null when the default constructor is used and setInfo is never called. The getter and
     * toString pass null through as it is.
     */
    private GameServerDisconnectInfo info;

    /**
     * Default notification constructor with message id
     */
    public GameServerDisconnectNotification()
    {
        super(ID);
    }

    /**
     * The constructor with required parameters
     *
     * @param info
     *            - The object containing disconnection error information.
     */
    public GameServerDisconnectNotification(final GameServerDisconnectInfo info)
    {
        super(ID);
        // The reference is stored as given, with no copy and no null check.
        this.info = info;
    }

    @Override
    public String toString()
    {
        // The class name is taken from the runtime class, so subclasses print their own name.
        return TypesUtils.getClassName(this.getClass()) + "[info=" + info + ", " + super.toString() + "]";
    }

    /**
     * Getter for the object providing disconnection error information
     *
     * @return info
     */
    public GameServerDisconnectInfo getInfo()
    {
        return info;
    }

    /**
     * Setter for the object with disconnection error information
     *
     * @param info
     *            - The disconnection error information object to set
     */
    public void setInfo(final GameServerDisconnectInfo info)
    {
        this.info = info;
    }
}
