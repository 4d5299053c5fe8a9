/*
 * Gateway error reply to an authentication request, carrying an AuthenticateError payload in the
 * generic data response base. Both constructors pass the same MessagesEnum ID to the base.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.AuthenticateError;

public class UMSGW_AuthenticateErrorResponse extends DataResponseMessage<AuthenticateError> {

    /** serialVersionUID */
    private static final long serialVersionUID = 6835380940003855781L;

    public static final int ID = MessagesEnum.UMSGW_UMSAuthenticateErrorResponse.getId();



    /**
     * Builds the message with its ID only; no AuthenticateError is supplied.
     */
    public UMSGW_AuthenticateErrorResponse() {
        super(ID);
    }

    public UMSGW_AuthenticateErrorResponse(final AuthenticateError data) {
        super(ID, data);
    }
}
