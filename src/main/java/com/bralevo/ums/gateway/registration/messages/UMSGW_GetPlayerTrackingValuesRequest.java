/*
 * A request for player tracking values that declares no fields of its own, so all the data it
 * carries comes from AbstractCorrelationIdGalaxyRequest; its own parts are the
 * UMSGW_GetPlayerTrackingValuesRequest id and the toString label.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerTrackingValuesRequest;

public class UMSGW_GetPlayerTrackingValuesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerTrackingValuesRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerTrackingValuesRequest.getId();

    public UMSGW_GetPlayerTrackingValuesRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // With no fields of its own, the text after the label depends entirely on the superclass
        // string.
        return "UMSGW_GetPlayerTrackingValuesRequest [" + super.toString() + "]" + "]";
    }

}
