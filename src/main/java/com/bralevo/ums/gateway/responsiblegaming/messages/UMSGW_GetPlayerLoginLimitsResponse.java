/*
 * Success reply that wraps a GetPlayerLoginLimitsInfo in a data response tagged with this class's
 * MessagesEnum id, attached at construction or left empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLoginLimitsInfo;

public class UMSGW_GetPlayerLoginLimitsResponse extends DataResponseMessage<GetPlayerLoginLimitsInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Resolved at class load and shared by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLoginLimitsResponse.getId();

	public UMSGW_GetPlayerLoginLimitsResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerLoginLimitsResponse(GetPlayerLoginLimitsInfo data) {
		super(ID, data);
	}

}
