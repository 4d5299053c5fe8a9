/*
 * Response message that wraps an InitiateKycInfo payload under the KYC initiation response ID. One
 * constructor passes the ID and info to DataResponseMessage, and the other passes only the ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.InitiateKycInfo;

public class UMSGW_InitiateKycResponse extends DataResponseMessage<InitiateKycInfo> {

    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_InitiateKycResponse.getId();
    
    public UMSGW_InitiateKycResponse(InitiateKycInfo info) {
        super(ID, info);
    }
    
    public UMSGW_InitiateKycResponse() {
        super(ID);
    }

}
