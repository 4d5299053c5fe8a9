/*
 * Response typed for a ForgotPasswordInfo payload. Its only constructor passes just the
 * enum-derived ID to DataResponseMessage, so no payload is set here.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotPasswordInfo;

public class UMSGW_ForgotPasswordResponse  extends DataResponseMessage<ForgotPasswordInfo>{
	private static final long serialVersionUID = -967816924168180137L;
	public static final int ID = MessagesEnum.UMSGW_UMSForgotPasswordResponse.getId();

	public UMSGW_ForgotPasswordResponse() {
		super(ID);
	}
	
}
