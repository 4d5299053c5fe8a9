/*
 * Response message that wraps a GetClientIpInfo payload under the id from MessagesEnum. The second
 * constructor hands the payload straight to DataResponseMessage, and the no-arg one passes only
 * the id.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.GetClientIpInfo;

public class OAPIGW_GetClientIpResponse extends DataResponseMessage<GetClientIpInfo> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.OAPIGW_GetClientIpResponse.getId();

	public OAPIGW_GetClientIpResponse() {
		super(ID);
	}

	public OAPIGW_GetClientIpResponse(GetClientIpInfo info) {
		super(ID, info);
	}
	
}
