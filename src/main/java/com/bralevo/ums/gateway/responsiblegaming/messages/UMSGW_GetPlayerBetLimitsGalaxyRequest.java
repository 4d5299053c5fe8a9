/*
 * Requests a player's bet limits. The class defines no fields, so its content, including the
 * correlation id, comes entirely from AbstractCorrelationIdGalaxyRequest; it supplies its own
 * MessagesEnum id and the IGetPlayerBetLimitsGalaxyRequest type.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerBetLimitsGalaxyRequest;

public class UMSGW_GetPlayerBetLimitsGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerBetLimitsGalaxyRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerBetLimitsGalaxyRequest.getId();

	public UMSGW_GetPlayerBetLimitsGalaxyRequest() {
		super(ID);
	}

	@Override
    public String toString() {
        // The label is followed by the parent's toString, which holds all the request's data.
        return "UMSGW_GetPlayerBetLimitsGalaxyRequest [" + super.toString() + "]]";
    }

}
