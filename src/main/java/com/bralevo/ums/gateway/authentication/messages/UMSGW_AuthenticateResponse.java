/*
 * Gateway success reply to authentication carrying an AuthenticateInfo payload; the boxed Integer
 * ID from MessagesEnum is handed to the base constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.AuthenticateInfo;

public class UMSGW_AuthenticateResponse extends DataResponseMessage<AuthenticateInfo> {
    private static final long serialVersionUID = 6991314499013934377L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSAuthenticateResponse.getId();


    /**
     * Sets the ID only; no AuthenticateInfo is passed in.
     */
    public UMSGW_AuthenticateResponse() {
        super(ID);
    }

    public UMSGW_AuthenticateResponse(AuthenticateInfo data) {
        super(ID, data);
    }

}
