/*
 * Response message carrying a SetPlayerSessionTimerGalaxyInfo payload, tagged with its
 * MessagesEnum id by both constructors.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSessionTimerGalaxyInfo;

public class UMSGW_SetPlayerSessionTimerResponse extends DataResponseMessage<SetPlayerSessionTimerGalaxyInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSessionTimerResponse.getId();
	
	public UMSGW_SetPlayerSessionTimerResponse() {
		super(ID);
	}
	
	/**
	 * Passes the info object, named errorDataTypes, to DataResponseMessage together with the id.
	 */
	public UMSGW_SetPlayerSessionTimerResponse(SetPlayerSessionTimerGalaxyInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}
}
