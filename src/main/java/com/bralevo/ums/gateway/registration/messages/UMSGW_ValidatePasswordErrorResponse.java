/*
 * Response message that carries a ValidatePasswordError as its data payload, tagged with the id
 * taken from MessagesEnum.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ValidatePasswordError;

public class UMSGW_ValidatePasswordErrorResponse extends DataResponseMessage<ValidatePasswordError> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSValidatePasswordErrorResponse.getId();
    
    /**
     * Passes ID together with the error object to DataResponseMessage; the no-arg form below
     * passes only ID.
     */
    public UMSGW_ValidatePasswordErrorResponse(ValidatePasswordError validatePasswordError) {
        super(ID, validatePasswordError);
    }
    
    public UMSGW_ValidatePasswordErrorResponse() {
        super(ID);
    }

}
