/*
 * Error response for starting an online forgot-password session, carrying a
 * StartOnlineForgotPasswordSessionError payload. Both constructors hand the MessagesEnum ID to
 * DataResponseMessage, and the second also hands over the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartOnlineForgotPasswordSessionError;

public class UMSGW_StartOnlineForgotPasswordSessionErrorResponse extends DataResponseMessage<StartOnlineForgotPasswordSessionError> {
    private static final long serialVersionUID = 1L;
    
    /**
     * The MessagesEnum constant has a UMS prefix that the class name lacks, and the ID is kept as
     * a primitive int.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse.getId();

    public UMSGW_StartOnlineForgotPasswordSessionErrorResponse() {
        super(ID);
    }

    public UMSGW_StartOnlineForgotPasswordSessionErrorResponse(StartOnlineForgotPasswordSessionError data) {
        super(ID, data);
    }
}
