/*
 * Error reply to a player-info update that holds a SetPlayerInfoError payload. Its ID is a
 * primitive int unboxed from MessagesEnum, and one constructor also takes the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerInfoError;

public class UMSGW_SetPlayerInfoErrorResponse extends DataResponseMessage<SetPlayerInfoError> {

    private static final long serialVersionUID = 7751597774257866925L;
    
    public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerInfoError.getId();

    public UMSGW_SetPlayerInfoErrorResponse(SetPlayerInfoError data) {
        super(ID, data);
    }

    public UMSGW_SetPlayerInfoErrorResponse() {
        super(ID);
    }	
}
