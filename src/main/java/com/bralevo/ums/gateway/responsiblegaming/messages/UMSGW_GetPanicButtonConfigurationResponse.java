/*
 * Success reply carrying GetPanicButtonConfigurationInfo as the data of a response with its own
 * MessagesEnum id. The empty constructor leaves the payload unset, and the other attaches it.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPanicButtonConfigurationInfo;

public class UMSGW_GetPanicButtonConfigurationResponse extends DataResponseMessage<GetPanicButtonConfigurationInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Read once at class load; every instance uses it through the constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPanicButtonConfigurationResponse.getId();

	public UMSGW_GetPanicButtonConfigurationResponse() {
		super(ID);
	}

	public UMSGW_GetPanicButtonConfigurationResponse(GetPanicButtonConfigurationInfo data) {
		super(ID, data);
	}
}
