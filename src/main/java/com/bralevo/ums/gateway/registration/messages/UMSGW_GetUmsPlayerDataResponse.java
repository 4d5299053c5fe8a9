/*
 * The success reply for the GetUmsPlayerData request, pairing a GetUmsPlayerDataInfo payload with
 * the UMSGW_UMSGetUmsPlayerDataResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetUmsPlayerDataInfo;

public class UMSGW_GetUmsPlayerDataResponse extends DataResponseMessage<GetUmsPlayerDataInfo> {

    private static final long serialVersionUID = 5776672401195060143L;
    /**
     * Fetched once from MessagesEnum.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetUmsPlayerDataResponse.getId();

    public UMSGW_GetUmsPlayerDataResponse(GetUmsPlayerDataInfo data) {
        super(ID, data);
    }
    
    /**
     * Builds the message from the id alone, with no payload.
     */
    public UMSGW_GetUmsPlayerDataResponse() {
        super(ID);
    }
}
