/*
 * The success reply for the get-player-tags request, pairing a GetPlayerTagsInfo payload with the
 * UMSGW_UMSGetPlayerTagsResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTagsInfo;

public class UMSGW_GetPlayerTagsResponse extends DataResponseMessage<GetPlayerTagsInfo> {
    private static final long serialVersionUID = 527667240119500143L;
    /**
     * The same id for every instance.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsResponse.getId();

    public UMSGW_GetPlayerTagsResponse(GetPlayerTagsInfo info) {
        super(ID, info);
    }

    /**
     * The id-only form; no info payload is given.
     */
    public UMSGW_GetPlayerTagsResponse() {
        super(ID);
    }
}
