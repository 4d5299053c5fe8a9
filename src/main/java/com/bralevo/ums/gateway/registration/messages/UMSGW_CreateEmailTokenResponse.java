/*
 * Success response for creating an email token, carrying CreateEmailTokenInfo; the payload
 * constructor and the ID-only constructor share the same MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateEmailTokenInfo;

public class UMSGW_CreateEmailTokenResponse extends DataResponseMessage<CreateEmailTokenInfo> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateEmailTokenResponse.getId();

    public UMSGW_CreateEmailTokenResponse(CreateEmailTokenInfo data) {
        super(ID, data);
    }
    public UMSGW_CreateEmailTokenResponse() {
        super(ID);
    }

}
