/*
 * Error response for a KYC initiation request, carrying an InitiateKycError under its MessagesEnum
 * ID. One constructor passes the ID and error to DataResponseMessage, and the other passes only
 * the ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.InitiateKycError;

public class UMSGW_InitiateKycErrorResponse extends DataResponseMessage<InitiateKycError> {

    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_InitiateKycErrorResponse.getId();
    
    public UMSGW_InitiateKycErrorResponse(InitiateKycError error) {
        super(ID, error);
    }
    
    public UMSGW_InitiateKycErrorResponse() {
        super(ID);
    }
}
