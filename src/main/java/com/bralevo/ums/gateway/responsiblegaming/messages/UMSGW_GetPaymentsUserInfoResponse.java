/*
 * Success reply that wraps a GetPaymentsUserInfo in a data response tagged with this class's
 * MessagesEnum id, either attached at construction or left empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPaymentsUserInfo;

public class UMSGW_GetPaymentsUserInfoResponse extends DataResponseMessage<GetPaymentsUserInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Resolved once at class load and passed to the parent by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPaymentsUserInfoResponse.getId();

	public UMSGW_GetPaymentsUserInfoResponse() {
		super(ID);
	}

	public UMSGW_GetPaymentsUserInfoResponse(GetPaymentsUserInfo response) {
		super(ID, response);
	}

}
