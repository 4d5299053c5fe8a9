/*
 * Gateway error reply for a fraud check, wrapping CheckFraudError in the data response base with
 * the ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.CheckFraudError;

public class UMSGW_CheckFraudErrorResponse extends DataResponseMessage<CheckFraudError> {
    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_CheckFraudErrorResponse.getId();

    public UMSGW_CheckFraudErrorResponse(CheckFraudError data) {
        super(ID, data);
    }

    /**
     * Sets the ID and leaves out the error data.
     */
    public UMSGW_CheckFraudErrorResponse() {
        super(ID);
    }
}
