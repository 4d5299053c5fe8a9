/*
 * Success reply that carries GetPlayerDepositLimitGalaxyNewInfo as the data of a response tagged
 * with this class's MessagesEnum id. The payload is passed to the constructor or left out.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerDepositLimitGalaxyNewInfo;

public class UMSGW_GetPlayerDepositLimitGalaxyNewResponse extends DataResponseMessage<GetPlayerDepositLimitGalaxyNewInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Set once when the class loads; both constructors pass this id to the parent.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyNewResponse.getId();

	public UMSGW_GetPlayerDepositLimitGalaxyNewResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerDepositLimitGalaxyNewResponse(GetPlayerDepositLimitGalaxyNewInfo response) {
		super(ID, response);
	}

}
