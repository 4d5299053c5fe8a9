/*
 * Wraps a GetTemporaryAuthenticationTokenError as the payload of a response message. Its type id
 * comes from a MessagesEnum entry, and every constructor hands that id to the superclass.
 */
package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenError;

public class UMSGW_GetTemporaryAuthenticationTokenErrorResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenError> {

	private static final long serialVersionUID = 5559006125378533413L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenError.getId();	
	
	public UMSGW_GetTemporaryAuthenticationTokenErrorResponse(GetTemporaryAuthenticationTokenError error) {
		super(ID, error);
	}
	
	/**
	 * Passes only the id, so no error payload is supplied at construction.
	 */
	public UMSGW_GetTemporaryAuthenticationTokenErrorResponse() {
		super(ID);		
	}
}
