/*
 * The success reply for the regulation-statuses request: the constructor pairs a
 * GetPlayerRegulationStatusesInfo payload with the UMSGW_GetPlayerRegulationStatusesResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerRegulationStatusesInfo;

public class UMSGW_GetPlayerRegulationStatusesResponse extends DataResponseMessage<GetPlayerRegulationStatusesInfo> {

    private static final long serialVersionUID = 1L;
    /**
     * Fetched once from MessagesEnum when the class loads.
     */
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerRegulationStatusesResponse.getId();

    public UMSGW_GetPlayerRegulationStatusesResponse(GetPlayerRegulationStatusesInfo data) {
        super(ID, data);
    }

    /**
     * Builds the message from its id alone, without a payload argument.
     */
    public UMSGW_GetPlayerRegulationStatusesResponse() {
        super(ID);
    }
}
