/*
 * Wraps a CreateContextError payload in a data message tagged with the system create-context error
 * id. The one-argument constructor attaches the error, and the no-argument constructor passes only
 * the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.CreateContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class CreateContextErrorResponse extends DataResponseMessage<CreateContextError> {

    private static final long serialVersionUID = 1L;

    /**
     * Resolved from the enum at class load and shared by both constructors.
     */
    public static final int ID = MessagesEnum.SystemCreateContextErrorResponse.getId();

    public CreateContextErrorResponse() {
        super(ID);
    }
    
    public CreateContextErrorResponse(CreateContextError context) {
        super(ID, context);
    }

}
