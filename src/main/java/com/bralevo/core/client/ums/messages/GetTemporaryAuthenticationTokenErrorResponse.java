/*
 * Wraps a GetTemporaryAuthenticationTokenError payload in a response message tagged with the
 * matching MessagesEnum id. That id is resolved once at class initialisation and shared by every
 * instance. The no-argument constructor gives the superclass only the id.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetTemporaryAuthenticationTokenError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetTemporaryAuthenticationTokenErrorResponse extends
        DataResponseMessage<GetTemporaryAuthenticationTokenError> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenError.getId();

    public GetTemporaryAuthenticationTokenErrorResponse() {
        super(ID);
    }

    public GetTemporaryAuthenticationTokenErrorResponse(GetTemporaryAuthenticationTokenError dataObject) {
        super(ID, dataObject);
    }

}
