/*
 * Success response for an online forgot-password session check, with a
 * ValidateOnlineForgotPasswordSessionInfo payload and the ID from MessagesEnum constant
 * UMSGW_UMSValidateOnlineForgotPasswordSessionResponse. One constructor passes just the ID to
 * DataResponseMessage; the other also passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateOnlineForgotPasswordSessionInfo;

/**
 * Validate OnlineForgotPasswordSession response
 *
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionResponse extends DataResponseMessage<ValidateOnlineForgotPasswordSessionInfo> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSValidateOnlineForgotPasswordSessionResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateOnlineForgotPasswordSessionResponse() {
        super(ID);
    }
    
    /**
     * Constructor
     */
	public UMSGW_ValidateOnlineForgotPasswordSessionResponse(ValidateOnlineForgotPasswordSessionInfo data) {
        super(ID, data);
    }



}
