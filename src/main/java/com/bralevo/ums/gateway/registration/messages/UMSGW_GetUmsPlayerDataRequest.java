/*
 * A request for UMS player data with no fields of its own; apart from the
 * UMSGW_UMSGetUmsPlayerDataRequest id, everything it carries comes from
 * AbstractCorrelationIdGalaxyRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetUmsPlayerDataRequest;

public class UMSGW_GetUmsPlayerDataRequest extends AbstractCorrelationIdGalaxyRequest implements IGetUmsPlayerDataRequest {

    private static final long serialVersionUID = 6323102829428161953L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetUmsPlayerDataRequest.getId();

    public UMSGW_GetUmsPlayerDataRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // The label omits the UMSGW_ prefix, and the only text after it is the superclass string.
        return "GetUmsPlayerDataRequest [" + super.toString() + "]" + "]";
    }

}
