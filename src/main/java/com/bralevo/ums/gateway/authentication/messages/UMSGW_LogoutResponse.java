/*
 * Defines the logout response as a DataResponseMessage whose payload type is LogoutResponseInfo,
 * with its message ID fixed from MessagesEnum and passed to the superclass by the only
 * constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LogoutResponseInfo;

public class UMSGW_LogoutResponse extends DataResponseMessage<LogoutResponseInfo> {

	public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutResponse.getId();

    /**
     * Instantiates a new auth logout response.
     */
    public UMSGW_LogoutResponse() {
        super(ID);
    }

}
