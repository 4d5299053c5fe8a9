/*
 * Error reply for a player login info request, carrying a GetPlayerLoginInfoError payload under
 * the enum-derived id. One constructor passes the given error with that id to DataResponseMessage,
 * and the other passes just the id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoError;

public class UMSGW_GetPlayerLoginInfoErrorResponse extends DataResponseMessage<GetPlayerLoginInfoError> {



	private static final long serialVersionUID = -4996580326946147406L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerLoginInfoErrorResponse.getId();
	
	public UMSGW_GetPlayerLoginInfoErrorResponse(GetPlayerLoginInfoError error) {
		super(ID, error);
	}
	
	public UMSGW_GetPlayerLoginInfoErrorResponse() {
		super(ID);
	}


}
