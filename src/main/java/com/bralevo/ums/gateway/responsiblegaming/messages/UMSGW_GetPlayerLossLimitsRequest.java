/*
 * Requests a player's loss limits. It carries no fields beyond those of
 * AbstractCorrelationIdGalaxyRequest and implements IGetPlayerLossLimitsGalaxyRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLossLimitsGalaxyRequest;

public class UMSGW_GetPlayerLossLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLossLimitsGalaxyRequest {
	/**
	 * Java serialization checks this exact value, so changing it stops previously serialized
	 * instances of this class from deserializing.
	 */
	private static final long serialVersionUID = 4568762088207478505L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLossLimitsRequest.getId();

	public UMSGW_GetPlayerLossLimitsRequest() {
		super(ID);
	}

	@Override
    public String toString() {
        // The label is followed by the parent's toString, which supplies all the request's
        // content.
        return "UMSGW_GetPlayerLossLimitsRequest [" + super.toString() + "]]";
    }

}
