/*
 * Error response for validating an online forgot-password session, carrying a
 * ValidateOnlineForgotPasswordSessionError payload. Its ID comes from the MessagesEnum constant
 * UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse, whose name differs from this class's
 * name. One constructor hands only that ID to DataResponseMessage; the other passes the payload
 * too.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateOnlineForgotPasswordSessionError;

/**
 * ValidateOnlineForgotPasswordSessionErrorResponse
 *
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse extends DataResponseMessage<ValidateOnlineForgotPasswordSessionError> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse() {
        super(ID);
    }

    /**
     * Constructor
     * @param data ValidateOnlineForgotPasswordSessionError
     */
	public UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse(ValidateOnlineForgotPasswordSessionError data) {
        super(ID, data);
    }

}
