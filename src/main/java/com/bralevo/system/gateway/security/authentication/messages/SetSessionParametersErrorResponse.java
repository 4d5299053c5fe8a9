package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.SetSessionParametersError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The message providing error information for set session parameters operation
 */
public class SetSessionParametersErrorResponse extends DataResponseMessage<SetSessionParametersError>
{
    /** the message id */
    public static final int ID = MessagesEnum.SystemSetSessionParametersErrorResponse.getId();


    /**
     * The default response constructor with id parameter
     */
    public SetSessionParametersErrorResponse()
    {
        super(ID);
    }

    /**
     * The response constructor with error info
     *
     * @param value
     *            - The error info object
     */
    public SetSessionParametersErrorResponse(final SetSessionParametersError value)
    {
        // The error details travel as the DataResponseMessage payload.
        super(ID, value);
    }
}
