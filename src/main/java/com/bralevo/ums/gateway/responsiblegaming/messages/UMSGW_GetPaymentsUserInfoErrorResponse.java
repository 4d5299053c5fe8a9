/*
 * Error reply for a payments user-info lookup: it wraps a GetPaymentsUserInfoError in a data
 * response tagged with this class's MessagesEnum id, set through either constructor.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPaymentsUserInfoError;

public class UMSGW_GetPaymentsUserInfoErrorResponse extends DataResponseMessage<GetPaymentsUserInfoError> {
	private static final long serialVersionUID = 1L;
	/**
	 * The single id shared by both constructors, so the message type stays fixed for every
	 * instance.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPaymentsUserInfoErrorResponse.getId();

	public UMSGW_GetPaymentsUserInfoErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPaymentsUserInfoErrorResponse(GetPaymentsUserInfoError params) {
		super(ID, params);
	}

}
