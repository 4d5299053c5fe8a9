/*
 * Carries a GetTemporaryAuthenticationTokenInfo as the payload of a response message. Both
 * constructors pass the same MessagesEnum-derived id up to DataResponseMessage, so every instance
 * reports that id.
 */
package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;

public class UMSGW_GetTemporaryAuthenticationTokenResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenInfo>{

	private static final long serialVersionUID = 1271033490110714221L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenResponse.getId();	
	
	/**
	 * The argument becomes the response's data payload through the superclass constructor.
	 */
	public UMSGW_GetTemporaryAuthenticationTokenResponse(GetTemporaryAuthenticationTokenInfo newChannelInfo) {
		super(ID, newChannelInfo);
	}
	
	public UMSGW_GetTemporaryAuthenticationTokenResponse() {
		super(ID);		
	}
}
