/*
 * Response typed for a CheckFraudInfo payload. Both constructors give the same enum-derived ID to
 * DataResponseMessage: one also passes the payload and the other passes nothing more.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.CheckFraudInfo;

public class UMSGW_CheckFraudResponse extends DataResponseMessage<CheckFraudInfo> {
	private static final long serialVersionUID = 6933333499013934378L;
	public final static Integer ID = MessagesEnum.UMSGW_CheckFraudResponse.getId();

	public UMSGW_CheckFraudResponse() {
		super(ID);
	}

	public UMSGW_CheckFraudResponse(CheckFraudInfo data) {
		super(ID, data);
	}
}
