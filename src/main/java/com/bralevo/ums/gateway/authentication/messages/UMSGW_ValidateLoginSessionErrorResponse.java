/*
 * Error response for login session validation, carrying a ValidateLoginSessionError payload. Its
 * ID comes from the MessagesEnum constant UMSGW_UMSValidateLoginSessionErrorResponse, whose name
 * differs from this class's name, so search by that constant when tracing the type. One
 * constructor passes just the ID to DataResponseMessage; the other passes the payload as well.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateLoginSessionError;

/**
 * Validate Player Login Session Error Response
 *
 */
public class UMSGW_ValidateLoginSessionErrorResponse extends DataResponseMessage<ValidateLoginSessionError> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSValidateLoginSessionErrorResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateLoginSessionErrorResponse() {
        super(ID);
    }

    /**
     * Constructor
     * @param data ValidateLoginSessionError
     */
	public UMSGW_ValidateLoginSessionErrorResponse(ValidateLoginSessionError data) {
        super(ID, data);
    }

}
