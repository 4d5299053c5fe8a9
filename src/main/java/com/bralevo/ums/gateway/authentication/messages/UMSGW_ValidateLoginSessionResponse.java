/*
 * Response for login session validation whose payload is a ValidationDataInfo, taken from the
 * shared system security types rather than the UMS response types. It is tagged with the ID from
 * MessagesEnum and can be built with only that ID or with the payload too.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Validate Session response
 *
 */
public class UMSGW_ValidateLoginSessionResponse extends DataResponseMessage<ValidationDataInfo> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSValidateLoginSessionResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateLoginSessionResponse() {
        super(ID);
    }
    
    /**
     * Constructor
     */
	public UMSGW_ValidateLoginSessionResponse(ValidationDataInfo data) {
        super(ID, data);
    }

}
