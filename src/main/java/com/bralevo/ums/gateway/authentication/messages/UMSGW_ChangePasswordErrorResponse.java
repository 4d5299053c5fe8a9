/*
 * Gateway error reply for a password change, wrapping ChangePasswordError in the data response
 * base under the ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangePasswordError;

public class UMSGW_ChangePasswordErrorResponse extends DataResponseMessage<ChangePasswordError> {

    /** serialVersionUID */
    private static final long serialVersionUID = 1152045669224996900L;

    public static final int ID = MessagesEnum.UMSGW_UMSChangePasswordErrorResponse.getId();


    public UMSGW_ChangePasswordErrorResponse() {
        super(ID);
    }

    /**
     * Hands the error to the base constructor as the message data, with the fixed ID.
     */
    public UMSGW_ChangePasswordErrorResponse(ChangePasswordError error) {
        super(ID, error);
    }
}
