/*
 * Error response for comp points conversion. It wraps a ConvertCompPointsError under the id from
 * MessagesEnum, passed to DataResponseMessage by the one-argument constructor.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ConvertCompPointsError;

public class UMSGW_ConvertCompPointsErrorResponse extends DataResponseMessage<ConvertCompPointsError> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_ConvertCompPointsErrorResponse.getId();

	public UMSGW_ConvertCompPointsErrorResponse() {
		super(ID);
	}

	public UMSGW_ConvertCompPointsErrorResponse(ConvertCompPointsError errorInfo) {
		super(ID, errorInfo);
	}
}
