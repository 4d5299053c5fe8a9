/*
 * Error response for a player account status change, carrying a ChangePlayerAccountStatusError
 * payload; both constructors tag it with the same ID, and one also hands the payload to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerAccountStatusError;

public class UMSGW_ChangePlayerAccountStatusErrorResponse extends DataResponseMessage<ChangePlayerAccountStatusError> {

    private static final long serialVersionUID = 1L;
    /**
     * Resolved once when the class is initialised and shared by every instance.
     */
    public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusErrorResponse.getId();

    public UMSGW_ChangePlayerAccountStatusErrorResponse(ChangePlayerAccountStatusError data) {
        super(ID, data);
    }
    public UMSGW_ChangePlayerAccountStatusErrorResponse() {
        super(ID);
    }

}
