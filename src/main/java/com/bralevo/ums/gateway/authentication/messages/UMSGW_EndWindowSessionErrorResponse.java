/*
 * Error reply for ending a window session, carrying an EndWindowSessionError payload under the
 * enum-derived id. One constructor passes only the id and the other also passes the given error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.EndWindowSessionError;

public class UMSGW_EndWindowSessionErrorResponse extends DataResponseMessage<EndWindowSessionError> {

	private static final long serialVersionUID = -3757182169437985002L;
	public static final int ID = MessagesEnum.UMSGW_UMSEndWindowSessionErrorResponse.getId();
	
	public UMSGW_EndWindowSessionErrorResponse() {
		super(ID);
	}
	
	public UMSGW_EndWindowSessionErrorResponse(EndWindowSessionError error) {
		super(ID, error);
	}




}
