/*
 * The error reply for the remove-player-tags request, carrying a RemovePlayerTagsError payload
 * under the UMSGW_UMSRemovePlayerTagsErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.RemovePlayerTagsError;

public class UMSGW_RemovePlayerTagsErrorResponse extends DataResponseMessage<RemovePlayerTagsError> {

    /**
     * A fixed serialization version; changing it stops older serialized instances from being read.
     */
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSRemovePlayerTagsErrorResponse.getId();

    public UMSGW_RemovePlayerTagsErrorResponse(RemovePlayerTagsError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * Supplies the id only, without an error payload.
     */
    public UMSGW_RemovePlayerTagsErrorResponse() {
        super(ID);
    }
}
