package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.WindowIdResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.ServerTimeInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The response containing system server time
 */
public class ServerTimeResponse extends WindowIdResponseMessage
{
    private static final long serialVersionUID = 4719478208303807737L;
    /** The message id */
    public static final Integer ID = MessagesEnum.LiveServerTimeResponse.getId();
    private ServerTimeInfo serverTimeInfo = null;


    /**
     * Default response constructor with message id parameter
     */
    public ServerTimeResponse()
    {
        super(ID);
    }

    /**
     * The parameterized constructor with message id and server time info
     * objects
     *
     * @param serverTimeInfo
     *            - the object with server time information
     */
    public ServerTimeResponse(final ServerTimeInfo serverTimeInfo)
    {
        // The info object goes to WindowIdResponseMessage as well as into this field.
        // setServerTimeInfo later updates only this field.
        super(ID, serverTimeInfo);
        this.serverTimeInfo = serverTimeInfo;
    }

    /**
     * Getter of server time information object
     *
     * @return serverTimeInfo
     */
    public ServerTimeInfo getServerTimeInfo()
    {
        return serverTimeInfo;
    }

    /**
     * Setter for server time info object
     *
     * @param serverTimeInfo
     *            - The serverTimeInfo object to set
     */
    public void setServerTimeInfo(final ServerTimeInfo serverTimeInfo)
    {
        // Changes only the local field; whatever the parent received through the constructor stays
        // unchanged.
        this.serverTimeInfo = serverTimeInfo;
    }

    @Override
    public String toString()
    {
        return "ServerTimeResponse [serverTimeInfo=" + serverTimeInfo + ", " + super.toString() + "]";
    }
}
