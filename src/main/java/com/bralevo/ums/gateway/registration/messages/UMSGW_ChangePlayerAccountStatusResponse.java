/*
 * Success response for an account status change, carrying ChangePlayerAccountStatusInfo; the
 * one-argument constructor sets the ID and the payload together, and the no-argument one sets only
 * the ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerAccountStatusInfo;

public class UMSGW_ChangePlayerAccountStatusResponse extends DataResponseMessage<ChangePlayerAccountStatusInfo> {

    private static final long serialVersionUID = 1L;
    /**
     * Resolved once when the class is initialised.
     */
    public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusResponse.getId();

    public UMSGW_ChangePlayerAccountStatusResponse(ChangePlayerAccountStatusInfo data) {
        super(ID, data);
    }
    public UMSGW_ChangePlayerAccountStatusResponse() {
        super(ID);
    }

}
