/*
 * Wraps a StartOnlineForgotPasswordSessionInfo payload as a data response under the matching
 * MessagesEnum ID. The no-argument constructor sets only the ID and leaves the payload unset,
 * while the other passes both to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartOnlineForgotPasswordSessionInfo;

public class UMSGW_StartOnlineForgotPasswordSessionResponse extends DataResponseMessage<StartOnlineForgotPasswordSessionInfo> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_UMSStartOnlineForgotPasswordSessionResponse.getId();	 
	
	
	public UMSGW_StartOnlineForgotPasswordSessionResponse() {
		super(ID);
	}
	public UMSGW_StartOnlineForgotPasswordSessionResponse(StartOnlineForgotPasswordSessionInfo data) {
		super(ID, data);
	}

}
