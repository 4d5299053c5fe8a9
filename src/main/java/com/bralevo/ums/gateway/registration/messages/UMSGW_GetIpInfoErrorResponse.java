/*
 * Error reply for the IP information lookup. It wraps a GetIpInfoError payload under its
 * MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetIpInfoError;

public class UMSGW_GetIpInfoErrorResponse extends DataResponseMessage<GetIpInfoError> {

	private static final long serialVersionUID = 1L;

	/**
	 * The single id is read at class load and shared by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoErrorResponse.getId();


	public UMSGW_GetIpInfoErrorResponse(GetIpInfoError data) {
		super(ID, data);
	}

	public UMSGW_GetIpInfoErrorResponse() {
		super(ID);
	}
}
