/*
 * Wraps a SetPaymentsUserInfo result in a data response under the enum's message id for the
 * set-payments-user-info reply. Use the one-argument constructor when the payload is known; the
 * empty one only fixes the id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPaymentsUserInfo;

/**
 * UMS SetPaymentsUserInfo Response
 */
public class UMSGW_SetPaymentsUserInfoResponse extends DataResponseMessage<SetPaymentsUserInfo> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPaymentsUserInfoResponse.getId();

    public UMSGW_SetPaymentsUserInfoResponse() {
        super(ID);
    }
    
    public UMSGW_SetPaymentsUserInfoResponse(SetPaymentsUserInfo data) {
        super(ID, data);
    }

}
