/*
 * Error response message whose data is a SetPlayerSelfExclusionGalaxyError; it reads its id from
 * its own MessagesEnum entry rather than sharing one with the matching success response class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSelfExclusionGalaxyError;

public class UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse extends DataResponseMessage<SetPlayerSelfExclusionGalaxyError> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse.getId();
	
	public UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse() {
		super(ID);
	}
	
	/**
	 * Passes the error object with the id to DataResponseMessage, whereas the no-argument form
	 * passes the id alone.
	 */
	public UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse(SetPlayerSelfExclusionGalaxyError errorDataTypes) {
		super(ID, errorDataTypes);
	}
	
}
