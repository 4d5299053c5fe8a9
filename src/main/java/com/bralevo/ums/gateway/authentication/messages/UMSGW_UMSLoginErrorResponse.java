/*
 * Wraps a UMSLoginError payload as a data response tagged with its MessagesEnum ID. The
 * no-argument constructor sets only the ID, while the other also passes the error to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.UMSLoginError;

public class UMSGW_UMSLoginErrorResponse extends DataResponseMessage<UMSLoginError> {

	public static final int ID = MessagesEnum.UMSGW_UMSLoginErrorResponse.getId();

	public UMSGW_UMSLoginErrorResponse() {
		super(ID);
	}
	
	public UMSGW_UMSLoginErrorResponse(UMSLoginError data) {
		super(ID, data);
	}

}
