/*
 * Success reply for the network player data lookup. It wraps a GetNetworkPlayerDataInfo payload
 * under its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetNetworkPlayerDataInfo;

public class UMSGW_GetNetworkPlayerDataResponse extends DataResponseMessage<GetNetworkPlayerDataInfo> {

	private static final long serialVersionUID = -5555162876571061336L;
	/**
	 * This is looked up under UMSGW_UMSGetNetworkPlayerDataResponse and shared by both
	 * constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataResponse.getId();

	public UMSGW_GetNetworkPlayerDataResponse(GetNetworkPlayerDataInfo data) {
		super(ID, data);
	}

	public UMSGW_GetNetworkPlayerDataResponse() {
		super(ID);
	}
}
