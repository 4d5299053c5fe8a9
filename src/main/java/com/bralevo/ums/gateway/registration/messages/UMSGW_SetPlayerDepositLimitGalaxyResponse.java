/*
 * Success reply to a deposit-limit request that holds a SetPlayerDepositLimitGalaxyInfo payload.
 * The payload can be given at construction or left out, and the response ID comes from
 * MessagesEnum either way.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerDepositLimitGalaxyInfo;

public class UMSGW_SetPlayerDepositLimitGalaxyResponse extends DataResponseMessage<SetPlayerDepositLimitGalaxyInfo> {
    private static final long serialVersionUID = 6939273906368261756L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyResponse.getId();
    
    public UMSGW_SetPlayerDepositLimitGalaxyResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerDepositLimitGalaxyResponse(final SetPlayerDepositLimitGalaxyInfo data) {
        super(ID, data);
    }
}
