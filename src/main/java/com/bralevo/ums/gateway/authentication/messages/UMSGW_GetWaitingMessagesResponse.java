/*
 * Response message that wraps a GetWaitingMessagesInfo payload under the waiting-messages response
 * ID. The no-arg constructor gives DataResponseMessage only the ID, and the other gives it the ID
 * and the info.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetWaitingMessagesInfo;

public class UMSGW_GetWaitingMessagesResponse extends DataResponseMessage<GetWaitingMessagesInfo> {
	private static final long serialVersionUID = -8486545361851985606L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetWaitingMessagesResponse.getId();

	public UMSGW_GetWaitingMessagesResponse() {
		super(ID);
	}

	public UMSGW_GetWaitingMessagesResponse(GetWaitingMessagesInfo info) {
		super(ID, info);
	}
}
