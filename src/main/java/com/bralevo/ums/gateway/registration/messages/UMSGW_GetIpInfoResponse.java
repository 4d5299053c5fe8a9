/*
 * Success reply for the IP information lookup. It wraps a GetIpInfoInfo payload under its
 * MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetIpInfoInfo;

public class UMSGW_GetIpInfoResponse extends DataResponseMessage<GetIpInfoInfo> {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoResponse.getId();

	public UMSGW_GetIpInfoResponse(GetIpInfoInfo data) {
		super(ID, data);
	}

	/**
	 * Passes only the id. This class sets no payload on this path.
	 */
	public UMSGW_GetIpInfoResponse() {
		super(ID);
	}
}
