/*
 * Response typed for a GetBalanceInfo payload. Both constructors pass the enum-derived ID to
 * DataResponseMessage, and one also passes the info object it receives.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetBalanceInfo;

public class UMSGW_GetBalanceResponse extends DataResponseMessage<GetBalanceInfo>{

	private static final long serialVersionUID = -6151196662343204364L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetBalanceResponse.getId();
	
	public UMSGW_GetBalanceResponse(GetBalanceInfo info) {
		super(ID, info);
	}

	public UMSGW_GetBalanceResponse() {
		super(ID);
	}

}
