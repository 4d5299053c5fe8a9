/*
 * Wraps a LoginResponseInfo payload in a response message tagged with the login response id. The
 * no-argument constructor passes only that id, and the other also adds the payload.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.LoginResponseInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_UMSLoginResponse extends DataResponseMessage<LoginResponseInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginResponse.getId();

    public UMSGW_UMSLoginResponse() {
        super(ID);
    }

    public UMSGW_UMSLoginResponse(LoginResponseInfo dataObject) {
        super(ID, dataObject);
    }

}
