/*
 * Response to birthdate session validation, wrapping a SessionValidationByBirthdateInfo payload.
 * The MessagesEnum ID reaches DataResponseMessage from both constructors, and the second also adds
 * the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByBirthdateInfo;

public class UMSGW_SessionValidationByBirthdateResponse extends DataResponseMessage<SessionValidationByBirthdateInfo> {
    private static final long serialVersionUID = 3035502029133257969L;

    /**
     * Looked up once at class initialisation and shared by every instance.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByBirthdateResponse.getId();

    public UMSGW_SessionValidationByBirthdateResponse() {
        super(ID);
    }

    public UMSGW_SessionValidationByBirthdateResponse(SessionValidationByBirthdateInfo data) {
        super(ID, data);
    }
}
