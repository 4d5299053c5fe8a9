/*
 * Gateway error reply for a phone PIN change, wrapping ChangeAuthenticationPhonePinError in the
 * data response base under the ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangeAuthenticationPhonePinError;

public class UMSGW_ChangeAuthenticationPhonePinErrorResponse
        extends DataResponseMessage<ChangeAuthenticationPhonePinError> {

    /** serialVersionUID */
    private static final long serialVersionUID = 1152045669224996900L;

    public static final int ID = MessagesEnum.UMSGW_ChangeAuthenticationPhonePinErrorResponse.getId();

    /**
     * Sets the ID without any error data.
     */
    public UMSGW_ChangeAuthenticationPhonePinErrorResponse() {
        super(ID);
    }

    /**
     * Passes the given error to the base class along with the fixed ID.
     */
    public UMSGW_ChangeAuthenticationPhonePinErrorResponse(final ChangeAuthenticationPhonePinError data) {
        super(ID, data);
    }
}
