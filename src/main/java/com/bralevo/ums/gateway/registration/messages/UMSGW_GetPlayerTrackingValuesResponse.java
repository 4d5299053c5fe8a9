/*
 * The success reply for the tracking-values request, pairing a GetPlayerTrackingValuesInfo payload
 * with the UMSGW_GetPlayerTrackingValuesResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTrackingValuesInfo;

public class UMSGW_GetPlayerTrackingValuesResponse extends DataResponseMessage<GetPlayerTrackingValuesInfo> {

    /**
     * Kept fixed so that serialized forms of this class stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerTrackingValuesResponse.getId();

    public UMSGW_GetPlayerTrackingValuesResponse(GetPlayerTrackingValuesInfo data) {
        super(ID, data);
    }

    /**
     * Builds the message from the id alone, with no payload argument.
     */
    public UMSGW_GetPlayerTrackingValuesResponse() {
        super(ID);
    }
}
