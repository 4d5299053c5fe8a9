/*
 * The success reply for the remove-player-tags request, pairing a RemovePlayerTagsInfo payload
 * with the UMSGW_UMSRemovePlayerTagsResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.RemovePlayerTagsInfo;

public class UMSGW_RemovePlayerTagsResponse extends DataResponseMessage<RemovePlayerTagsInfo> {

    private static final long serialVersionUID = 1L;
    /**
     * The same id for every instance.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSRemovePlayerTagsResponse.getId();
    
    public UMSGW_RemovePlayerTagsResponse(RemovePlayerTagsInfo data) {
        super(ID, data);
    }

    /**
     * Builds the message from the id alone, with no payload.
     */
    public UMSGW_RemovePlayerTagsResponse() {
        super(ID);
    }
}
