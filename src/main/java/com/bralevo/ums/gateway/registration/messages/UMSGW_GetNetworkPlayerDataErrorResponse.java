/*
 * Error reply for the network player data lookup. It carries a GetNetworkPlayerDataError payload
 * under its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetNetworkPlayerDataError;

public class UMSGW_GetNetworkPlayerDataErrorResponse extends DataResponseMessage<GetNetworkPlayerDataError> {

	/**
	 * This is a fixed value. Changing it stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 4987033006913329860L;

	/**
	 * The enum constant is named UMSGW_UMSGetNetworkPlayerDataErrorResponse, not after this class,
	 * so renaming either side must keep the two in step.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataErrorResponse.getId();

	public UMSGW_GetNetworkPlayerDataErrorResponse(GetNetworkPlayerDataError data) {
		super(ID, data);
	}

	public UMSGW_GetNetworkPlayerDataErrorResponse() {
		super(ID);
	}
}
