package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.SetSessionParametersInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The response as reaction to set session parameters request
 */
public class SetSessionParametersResponse extends DataResponseMessage<SetSessionParametersInfo>
{
    /** the message id */
    public static final int ID = MessagesEnum.SystemSetSessionParametersResponse.getId();


    /**
     * The default response constructor with id parameter
     */
    public SetSessionParametersResponse()
    {
        // Only a no-argument constructor exists, so the payload has to be supplied through
        // DataResponseMessage.
        super(ID);
    }
}
