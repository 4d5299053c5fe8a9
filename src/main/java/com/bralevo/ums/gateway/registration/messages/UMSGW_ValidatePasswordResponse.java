/*
 * Response message that carries a ValidatePasswordInfo payload under the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ValidatePasswordInfo;

public class UMSGW_ValidatePasswordResponse extends DataResponseMessage<ValidatePasswordInfo> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSValidatePasswordResponse.getId();
    
    /**
     * Passes ID with the info object to DataResponseMessage; the no-arg form passes only ID.
     */
    public UMSGW_ValidatePasswordResponse(ValidatePasswordInfo validatePasswordInfo) {
        super(ID, validatePasswordInfo);
    }
    
    public UMSGW_ValidatePasswordResponse() {
        super(ID);
    }

}
