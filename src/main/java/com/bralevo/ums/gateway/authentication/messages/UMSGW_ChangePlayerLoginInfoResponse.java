/*
 * Gateway success reply for a player login info change, carrying ChangePlayerLoginInfoInfo in the
 * data response base under the MessagesEnum ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangePlayerLoginInfoInfo;

public class UMSGW_ChangePlayerLoginInfoResponse extends DataResponseMessage<ChangePlayerLoginInfoInfo> {

    /** serialVersionUID */
    private static final long serialVersionUID = -5700560616750022075L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerLoginInfoResponse.getId();

    /**
     * Builds the message with the ID only.
     */
    public UMSGW_ChangePlayerLoginInfoResponse() {
        super(ID);
    }

    /**
     * Wraps the given info with the fixed ID.
     */
    public UMSGW_ChangePlayerLoginInfoResponse(ChangePlayerLoginInfoInfo data) {
        super(ID, data);
    }

}
