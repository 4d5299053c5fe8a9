/*
 * Success-side response message with a SetPlayerSelfExclusionGalaxyInfo payload; both constructors
 * set the same MessagesEnum id, and only the second one supplies the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSelfExclusionGalaxyInfo;

public class UMSGW_SetPlayerSelfExclusionGalaxyResponse extends DataResponseMessage<SetPlayerSelfExclusionGalaxyInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSelfExclusionGalaxyResponse.getId();
	
	public UMSGW_SetPlayerSelfExclusionGalaxyResponse() {
		super(ID);
	}
	
	/**
	 * Here errorDataTypes carries the info payload, which is handed to DataResponseMessage with
	 * the id.
	 */
	public UMSGW_SetPlayerSelfExclusionGalaxyResponse(SetPlayerSelfExclusionGalaxyInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}
	
}
