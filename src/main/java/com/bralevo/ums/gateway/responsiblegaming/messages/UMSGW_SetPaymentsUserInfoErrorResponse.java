/*
 * Gives the error reply for the set-payments-user-info call a fixed message id from the enum and a
 * SetPaymentsUserInfoError payload. Both constructors pass the same id upward; only the second
 * also supplies the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPaymentsUserInfoError;

/**
 * UMS SetPaymentsUserInfo Error Response
 */
public class UMSGW_SetPaymentsUserInfoErrorResponse extends DataResponseMessage<SetPaymentsUserInfoError> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPaymentsUserInfoErrorResponse.getId();

    public UMSGW_SetPaymentsUserInfoErrorResponse() {
        super(ID);
    }
    
    /**
     * Passes data on unchanged; a null argument goes to the superclass as is.
     */
    public UMSGW_SetPaymentsUserInfoErrorResponse(SetPaymentsUserInfoError data) {
        super(ID, data);
    }}
