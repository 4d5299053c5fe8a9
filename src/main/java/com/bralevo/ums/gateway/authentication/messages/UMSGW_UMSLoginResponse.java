/*
 * Wraps a LoginResponseInfo payload as a data response under its MessagesEnum ID. The no-argument
 * constructor sets only the ID, while the one-argument constructor also gives the payload to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;

public class UMSGW_UMSLoginResponse  extends DataResponseMessage<LoginResponseInfo> {

	private static final long serialVersionUID = 1708967011388566102L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSLoginResponse.getId();

	public UMSGW_UMSLoginResponse () {
		super(ID);
	}
	
	public UMSGW_UMSLoginResponse(LoginResponseInfo data) {
		super(ID, data);	
	}
	
}
