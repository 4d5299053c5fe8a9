package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GetUrlsInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The message carrying the requested urls
 */
public class GetUrlsResponse extends DataResponseMessage<GetUrlsInfo>
{
    private static final long serialVersionUID = -7195139086404061419L;
    /** The message id */
    public static final int ID = MessagesEnum.SystemGetUrlsResponse.getId();


    /**
     * The default constructor with message id
     */
    public GetUrlsResponse()
    {
        super(ID);
    }

    /**
     * The constructor with urls parameter
     *
     * @param value
     *            - The object containing urls
     */
    public GetUrlsResponse(final GetUrlsInfo value)
    {
        // The urls travel as the DataResponseMessage payload; this class only fixes the message
        // id.
        super(ID, value);
    }
}
