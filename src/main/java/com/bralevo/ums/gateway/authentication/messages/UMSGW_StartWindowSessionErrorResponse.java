/*
 * Wraps a StartWindowSessionError payload as a data response tagged with its MessagesEnum ID. Both
 * constructors pass that ID to DataResponseMessage, but only the second also supplies the payload,
 * so the no-argument form starts without one.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartWindowSessionError;

public class UMSGW_StartWindowSessionErrorResponse extends DataResponseMessage<StartWindowSessionError> {
	

	private static final long serialVersionUID = -4898231875954044976L;
	public static final int ID = MessagesEnum.UMSGW_UMSStartWindowSessionErrorResponse.getId();	 
	
	
	public UMSGW_StartWindowSessionErrorResponse() {
		super(ID);
	}
	public UMSGW_StartWindowSessionErrorResponse(StartWindowSessionError data) {
		super(ID, data);
	}

}
