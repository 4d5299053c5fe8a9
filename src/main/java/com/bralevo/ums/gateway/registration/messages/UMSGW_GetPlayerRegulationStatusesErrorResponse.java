/*
 * A reply that carries a GetPlayerRegulationStatusesError payload under its own message id,
 * separate from the success reply UMSGW_GetPlayerRegulationStatusesResponse.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerRegulationStatusesError;

public class UMSGW_GetPlayerRegulationStatusesErrorResponse extends DataResponseMessage<GetPlayerRegulationStatusesError> {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerRegulationStatusesErrorResponse.getId();

    public UMSGW_GetPlayerRegulationStatusesErrorResponse(GetPlayerRegulationStatusesError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * Sets only the id; no error payload is supplied.
     */
    public UMSGW_GetPlayerRegulationStatusesErrorResponse() {
        super(ID);
    }
}
