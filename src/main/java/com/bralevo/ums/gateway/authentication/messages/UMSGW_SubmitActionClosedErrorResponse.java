/*
 * Wraps a SubmitActionClosedError payload as a data response tagged with its MessagesEnum ID. Both
 * constructors pass the ID to DataResponseMessage, and only the one-argument form also supplies
 * the error payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitActionClosedError;

public class UMSGW_SubmitActionClosedErrorResponse extends DataResponseMessage<SubmitActionClosedError> {

	private static final long serialVersionUID = -3801188085702893217L;
	public static final int ID = MessagesEnum.UMSGW_UMSSubmitActionClosedErrorResponse.getId();	 		 
	
	public UMSGW_SubmitActionClosedErrorResponse() {
		super(ID);
	}
	public UMSGW_SubmitActionClosedErrorResponse(SubmitActionClosedError data) {
		super(ID, data);
	}	 	
	 		 	

}
