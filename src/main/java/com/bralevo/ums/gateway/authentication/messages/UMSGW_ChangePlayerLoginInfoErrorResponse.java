/*
 * Gateway error reply for a change to a player's login information, wrapping
 * ChangePlayerLoginInfoError in the data response base with the ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangePlayerLoginInfoError;

public class UMSGW_ChangePlayerLoginInfoErrorResponse extends DataResponseMessage<ChangePlayerLoginInfoError> {
    private static final long serialVersionUID = -1290773387144099237L;

    public static final int ID = MessagesEnum.UMSGW_UMSChangePlayerLoginInfoErrorResponse.getId();

    public UMSGW_ChangePlayerLoginInfoErrorResponse(ChangePlayerLoginInfoError data) {
        super(ID, data);
    }

    /**
     * Sets the ID and leaves out the error data.
     */
    public UMSGW_ChangePlayerLoginInfoErrorResponse() {
        super(ID);
    }

}
