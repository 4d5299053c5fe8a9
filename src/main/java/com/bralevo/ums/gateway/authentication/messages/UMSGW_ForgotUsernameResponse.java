/*
 * Response typed for a ForgotUsernameInfo payload. The single constructor passes only the
 * enum-derived ID to DataResponseMessage, without any payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotUsernameInfo;

public class UMSGW_ForgotUsernameResponse  extends DataResponseMessage<ForgotUsernameInfo> {

	private static final long serialVersionUID = -967816924168180138L;
	public static final int ID = MessagesEnum.UMSGW_UMSForgotUsernameResponse.getId();

	public UMSGW_ForgotUsernameResponse() {
		super(ID);
	}

}
