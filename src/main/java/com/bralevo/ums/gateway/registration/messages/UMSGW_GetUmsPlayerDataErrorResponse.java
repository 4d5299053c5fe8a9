/*
 * The error reply for the GetUmsPlayerData request, carrying a GetUmsPlayerDataError payload under
 * the UMSGW_UMSGetUmsPlayerDataErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetUmsPlayerDataError;

public class UMSGW_GetUmsPlayerDataErrorResponse extends DataResponseMessage<GetUmsPlayerDataError> {

    private static final long serialVersionUID = 5776672401195060143L;
    /**
     * The same value for every instance, read from MessagesEnum when the class is initialised.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetUmsPlayerDataErrorResponse.getId();

    public UMSGW_GetUmsPlayerDataErrorResponse(GetUmsPlayerDataError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * An id-only constructor; no error payload is passed.
     */
    public UMSGW_GetUmsPlayerDataErrorResponse() {
        super(ID);
    }
}
