/*
 * Error response carrying a ChangeEmailError payload, tagged with the change-email error message
 * ID taken from MessagesEnum.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangeEmailError;

public class UMSGW_ChangeEmailErrorResponse extends DataResponseMessage<ChangeEmailError> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangeEmailErrorResponse.getId();

    /**
     * Tags the message with ID and hands the error payload to DataResponseMessage; the no-argument
     * form below passes only the ID.
     */
    public UMSGW_ChangeEmailErrorResponse(ChangeEmailError data) {
        super(ID, data);
    }
    public UMSGW_ChangeEmailErrorResponse() {
        super(ID);
    }

}
