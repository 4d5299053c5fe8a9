/*
 * Error reply to a deposit-limit request that holds a SetPlayerDepositLimitGalaxyError payload.
 * Each constructor stamps the message ID, and one of them also takes the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerDepositLimitGalaxyError;

public class UMSGW_SetPlayerDepositLimitGalaxyErrorResponse extends DataResponseMessage<SetPlayerDepositLimitGalaxyError> {
    
    private static final long serialVersionUID = 3720862434043755799L;
    
    /**
     * Stored as a primitive int, so the enum value is unboxed once when the class loads.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse.getId();
    
    public UMSGW_SetPlayerDepositLimitGalaxyErrorResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerDepositLimitGalaxyErrorResponse(final SetPlayerDepositLimitGalaxyError data) {
        super(ID, data);
    }
    
}
