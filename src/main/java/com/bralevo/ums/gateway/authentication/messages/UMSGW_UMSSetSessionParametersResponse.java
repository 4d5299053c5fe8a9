/*
 * Success response whose payload type is UMSSetSessionParametersInfo, tagged with the ID from
 * MessagesEnum. It has only the no-argument constructor, so no payload can be passed when it is
 * created.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.UMSSetSessionParametersInfo;

public class UMSGW_UMSSetSessionParametersResponse extends  DataResponseMessage<UMSSetSessionParametersInfo>{

	/**Serial UID*/
	private static final long serialVersionUID = 4620028758833565207L;

	/** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSSetSessionParametersResponse.getId();
	
	/**
	 * Constructor
	 */
	public UMSGW_UMSSetSessionParametersResponse(){
		super(ID);
	}
	
	
}
