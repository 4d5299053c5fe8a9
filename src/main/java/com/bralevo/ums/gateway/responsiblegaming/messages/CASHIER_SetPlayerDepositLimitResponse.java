/*
 * Wraps a SetPlayerDepositLimitInfo payload as a data response tagged with the deposit-limit
 * response ID from MessagesEnum. The no-argument constructor passes only the ID and leaves the
 * payload to the base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerDepositLimitInfo;

public class CASHIER_SetPlayerDepositLimitResponse extends DataResponseMessage<SetPlayerDepositLimitInfo>{

	private static final long serialVersionUID = 6939273906368261755L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerDepositLimitResponse.getId();
	
	public CASHIER_SetPlayerDepositLimitResponse() {
		super(ID);
	}

	public CASHIER_SetPlayerDepositLimitResponse(SetPlayerDepositLimitInfo setPlayerDepositLimitInfo) {
		super(ID, setPlayerDepositLimitInfo);
	}
	
}
