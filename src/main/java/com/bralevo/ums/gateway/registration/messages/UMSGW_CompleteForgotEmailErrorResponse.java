/*
 * Error response for completing the forgot-email flow, carrying a CompleteForgotEmailError
 * payload; both constructors tag it with the same MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CompleteForgotEmailError;

public class UMSGW_CompleteForgotEmailErrorResponse extends DataResponseMessage<CompleteForgotEmailError> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCompleteForgotEmailErrorResponse.getId();

    public UMSGW_CompleteForgotEmailErrorResponse(CompleteForgotEmailError data) {
        super(ID, data);
    }
    /**
     * Passes just the ID, with no payload.
     */
    public UMSGW_CompleteForgotEmailErrorResponse() {
        super(ID);
    }

}
