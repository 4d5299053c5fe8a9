/*
 * Wraps a PrepareActionError as the payload of a DataResponseMessage under a fixed ID from
 * MessagesEnum, so the error is sent as its own message type. The no-arg constructor passes only
 * the ID; the other also passes the error as the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.PrepareActionError;

public class UMSGW_PrepareActionErrorResponse extends DataResponseMessage<PrepareActionError> {

    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_PrepareActionErrorResponse.getId();

    public UMSGW_PrepareActionErrorResponse(){
        super(ID);
    }
    
    public UMSGW_PrepareActionErrorResponse(PrepareActionError error) {
        super(ID, error);
    }

}
