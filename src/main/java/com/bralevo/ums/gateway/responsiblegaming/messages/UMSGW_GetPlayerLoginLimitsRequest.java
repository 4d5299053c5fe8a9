/*
 * Requests a player's login limits. With no fields of its own, its content, including the
 * correlation id, comes from AbstractCorrelationIdGalaxyRequest; the class supplies the
 * MessagesEnum id and the IGetPlayerLoginLimitsRequest type.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLoginLimitsRequest;

public class UMSGW_GetPlayerLoginLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLoginLimitsRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLoginLimitsRequest.getId();

	public UMSGW_GetPlayerLoginLimitsRequest() {
		super(ID);
	}

	@Override
    public String toString() {
        // All data shown after the label comes from the parent's toString.
        return "UMSGW_GetPlayerLoginLimitsRequest [" + super.toString() + "]]";
    }

}
