/*
 * Success response for comp points conversion. It wraps a ConvertCompPointsInfo payload under the
 * id from MessagesEnum, passed to DataResponseMessage by the one-argument constructor.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ConvertCompPointsInfo;

public class UMSGW_ConvertCompPointsResponse extends DataResponseMessage<ConvertCompPointsInfo> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_ConvertCompPointsResponse.getId();

	public UMSGW_ConvertCompPointsResponse() {
		super(ID);
	}

	public UMSGW_ConvertCompPointsResponse(ConvertCompPointsInfo response) {
		super(ID, response);
	}
	
}
