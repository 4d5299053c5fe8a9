/*
 * Error response carrying a RegisterPushApplicationError payload under the ID taken from
 * MessagesEnum. The no-argument constructor supplies only the ID, and the other also hands the
 * payload to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationError;

public class UMSGW_RegisterPushApplicationErrorResponse extends DataResponseMessage<RegisterPushApplicationError> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Declared as a primitive int, while several sibling messages declare their ID as Integer.
     */
    public static final int ID = MessagesEnum.UMSGW_RegisterPushApplicationErrorResponse.getId();

    public UMSGW_RegisterPushApplicationErrorResponse() {
        super(ID);
    }

    public UMSGW_RegisterPushApplicationErrorResponse(RegisterPushApplicationError data) {
        super(ID, data);
    }
}
