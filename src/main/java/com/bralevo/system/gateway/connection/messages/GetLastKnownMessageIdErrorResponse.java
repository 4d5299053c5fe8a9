/*
 * Wraps a GetLastKnownMessageIdError payload in a data message tagged with the matching system
 * error id. The constructor that takes the error attaches it as the message data.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.GetLastKnownMessageIdError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetLastKnownMessageIdErrorResponse extends DataResponseMessage<GetLastKnownMessageIdError> {

    /**
     * Fixed stream version for Java serialization. Changing it stops previously serialized
     * instances from being deserialized.
     */
    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdErrorResponse.getId();

    public GetLastKnownMessageIdErrorResponse() {
        super(ID);
    }
    
    public GetLastKnownMessageIdErrorResponse(GetLastKnownMessageIdError connection) {
        super(ID, connection);
    }

}
