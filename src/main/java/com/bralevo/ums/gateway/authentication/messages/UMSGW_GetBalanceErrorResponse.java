/*
 * Error reply for a balance request, carrying a GetBalanceError payload under the id read from
 * MessagesEnum. One constructor passes the error along with that id, and the other passes only the
 * id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetBalanceError;

public class UMSGW_GetBalanceErrorResponse extends DataResponseMessage<GetBalanceError>{

	private static final long serialVersionUID = -6151196662343204364L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetBalanceErrorResponse.getId();
	
	public UMSGW_GetBalanceErrorResponse(GetBalanceError info) {
		super(ID, info);
	}

	public UMSGW_GetBalanceErrorResponse() {
		super(ID);
	}

}
