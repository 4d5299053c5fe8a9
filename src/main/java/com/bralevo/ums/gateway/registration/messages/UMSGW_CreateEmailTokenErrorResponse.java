/*
 * Error response for creating an email token, carrying a CreateEmailTokenError payload under its
 * MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateEmailTokenError;

public class UMSGW_CreateEmailTokenErrorResponse extends DataResponseMessage<CreateEmailTokenError> {

    /**
     * Serial version 1 is fixed, and altering it breaks the reading of instances serialised
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateEmailTokenErrorResponse.getId();

    public UMSGW_CreateEmailTokenErrorResponse(CreateEmailTokenError data) {
        super(ID, data);
    }
    public UMSGW_CreateEmailTokenErrorResponse() {
        super(ID);
    }

}
