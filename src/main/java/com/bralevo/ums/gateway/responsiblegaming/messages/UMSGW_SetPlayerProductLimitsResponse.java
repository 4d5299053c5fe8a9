/*
 * Response message whose data payload is a SetPlayerProductLimitsInfo; both constructors pass the
 * same MessagesEnum id to DataResponseMessage.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerProductLimitsInfo;

public class UMSGW_SetPlayerProductLimitsResponse extends DataResponseMessage<SetPlayerProductLimitsInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerProductLimitsResponse.getId();
	
	public UMSGW_SetPlayerProductLimitsResponse() {
		super(ID);
	}
	
	/**
	 * The errorDataTypes argument is the payload object, forwarded with the id as the second
	 * superclass argument.
	 */
	public UMSGW_SetPlayerProductLimitsResponse(SetPlayerProductLimitsInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}

}
