/*
 * Wraps an AcceptPlayerDepositLimitsInfo result in a gateway data response stamped with this
 * message's MessagesEnum id. The no-argument constructor builds a message with no payload, and the
 * other attaches the given info.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.AcceptPlayerDepositLimitsInfo;

public class UMSGW_AcceptPlayerDepositLimitsResponse extends DataResponseMessage<AcceptPlayerDepositLimitsInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Looked up once when the class loads, and both constructors pass it up, so every instance
	 * reports the same message id.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSAcceptPlayerDepositLimitsResponse.getId();

	public UMSGW_AcceptPlayerDepositLimitsResponse() {
		super(ID);
	}

	public UMSGW_AcceptPlayerDepositLimitsResponse(AcceptPlayerDepositLimitsInfo response) {
		super(ID, response);
	}

}
