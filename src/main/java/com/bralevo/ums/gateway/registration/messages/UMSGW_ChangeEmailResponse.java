/*
 * Success response for the change-email flow, carrying a ChangeEmailInfo payload under its own
 * MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangeEmailInfo;

public class UMSGW_ChangeEmailResponse extends DataResponseMessage<ChangeEmailInfo> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangeEmailResponse.getId();

    public UMSGW_ChangeEmailResponse(ChangeEmailInfo data) {
        super(ID, data);
    }
    /**
     * Passes only the ID, so no payload is given at construction.
     */
    public UMSGW_ChangeEmailResponse() {
        super(ID);
    }

}
