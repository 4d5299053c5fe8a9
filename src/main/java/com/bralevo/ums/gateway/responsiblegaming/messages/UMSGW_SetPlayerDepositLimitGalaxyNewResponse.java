/*
 * Reply to the deposit-limit request, wrapping SetPlayerDepositLimitGalaxyNewInfo in a data
 * response under its own enum message id. Build it empty and set the payload later, or pass the
 * payload straight to the second constructor.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerDepositLimitGalaxyNewInfo;

public class UMSGW_SetPlayerDepositLimitGalaxyNewResponse extends DataResponseMessage<SetPlayerDepositLimitGalaxyNewInfo> {
    
    private static final long serialVersionUID = 6939273906368261755L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyNewResponse.getId();

    public UMSGW_SetPlayerDepositLimitGalaxyNewResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerDepositLimitGalaxyNewResponse(SetPlayerDepositLimitGalaxyNewInfo data) {
        super(ID, data);
    }
}
