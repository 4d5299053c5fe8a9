/*
 * Response message that wraps a SetPlayerRealityCheckSettingsInfo as its data; the no-argument
 * constructor sets only the MessagesEnum id, while the second one also hands the info object to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerRealityCheckSettingsInfo;

public class UMSGW_SetPlayerRealityCheckSettingsResponse extends DataResponseMessage<SetPlayerRealityCheckSettingsInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerRealityCheckSettingsResponse.getId();
	
	public UMSGW_SetPlayerRealityCheckSettingsResponse() {
		super(ID);
	}
	
	/**
	 * Used when the payload is ready at construction; the argument goes to super unchanged along
	 * with the id.
	 */
	public UMSGW_SetPlayerRealityCheckSettingsResponse(SetPlayerRealityCheckSettingsInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}

}
