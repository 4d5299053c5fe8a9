/*
 * Response message that wraps a GetTermsAndConditionsFileInfo payload under the terms-file
 * response ID from MessagesEnum. The no-arg constructor passes only the ID to DataResponseMessage,
 * and the other constructor passes the ID and the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTermsAndConditionsFileInfo;

public class UMSGW_GetTermsAndConditionsFileResponse extends DataResponseMessage<GetTermsAndConditionsFileInfo> {
    private static final long serialVersionUID = 6933333499013934378L;
    public static final Integer ID = MessagesEnum.UMSGW_GetTermsAndConditionsFileResponse.getId();

    public UMSGW_GetTermsAndConditionsFileResponse() {
        super(ID);
    }

    public UMSGW_GetTermsAndConditionsFileResponse(GetTermsAndConditionsFileInfo response) {
        super(ID, response);
    }
}
