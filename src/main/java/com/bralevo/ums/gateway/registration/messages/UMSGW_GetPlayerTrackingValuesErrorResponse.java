/*
 * The error reply for the tracking-values request, carrying a GetPlayerTrackingValuesError payload
 * under the UMSGW_GetPlayerTrackingValuesErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTrackingValuesError;

public class UMSGW_GetPlayerTrackingValuesErrorResponse extends DataResponseMessage<GetPlayerTrackingValuesError> {

    private static final long serialVersionUID = 1L;
    /**
     * Resolved once from MessagesEnum when the class is initialised.
     */
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerTrackingValuesErrorResponse.getId();

    public UMSGW_GetPlayerTrackingValuesErrorResponse(GetPlayerTrackingValuesError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * Supplies the id only, without an error payload.
     */
    public UMSGW_GetPlayerTrackingValuesErrorResponse() {
        super(ID);
    }
}
