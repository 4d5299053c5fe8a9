/*
 * Wraps a GetTemporaryAuthenticationTokenInfo payload in a response message carrying the matching
 * MessagesEnum id. The payload type comes from the ums common sso response package rather than the
 * local info package.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetTemporaryAuthenticationTokenResponse extends
        DataResponseMessage<GetTemporaryAuthenticationTokenInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenResponse.getId();

    public GetTemporaryAuthenticationTokenResponse() {
        super(ID);
    }

    public GetTemporaryAuthenticationTokenResponse(GetTemporaryAuthenticationTokenInfo dataObject) {
        super(ID, dataObject);
    }

}
