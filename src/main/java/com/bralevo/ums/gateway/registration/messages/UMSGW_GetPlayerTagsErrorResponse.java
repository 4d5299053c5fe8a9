/*
 * The error reply for the get-player-tags request, carrying a GetPlayerTagsError payload under the
 * UMSGW_UMSGetPlayerTagsErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTagsError;

public class UMSGW_GetPlayerTagsErrorResponse extends DataResponseMessage<GetPlayerTagsError> {

    /**
     * A fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 5776672401195260144L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsErrorResponse.getId();

    public UMSGW_GetPlayerTagsErrorResponse(GetPlayerTagsError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * An id-only constructor; no error payload is passed to the superclass.
     */
    public UMSGW_GetPlayerTagsErrorResponse() {
        super(ID);
    }
}
