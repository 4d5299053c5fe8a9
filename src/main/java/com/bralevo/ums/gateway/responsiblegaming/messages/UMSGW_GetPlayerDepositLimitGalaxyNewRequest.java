/*
 * Requests a player's deposit limit. It has no fields of its own, so its content, including the
 * correlation id, comes from AbstractCorrelationIdGalaxyRequest; it adds the MessagesEnum id and
 * the IGetPlayerDepositLimitGalaxyNewRequest type.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerDepositLimitGalaxyNewRequest;

public class UMSGW_GetPlayerDepositLimitGalaxyNewRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerDepositLimitGalaxyNewRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest.getId();

	public UMSGW_GetPlayerDepositLimitGalaxyNewRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// The text starts with "GetPlayerDepositLimitGalaxyNewRequest", not the class name, which
		// matters when searching logs.
		return "GetPlayerDepositLimitGalaxyNewRequest [" + super.toString() + "]]";
	}
}
