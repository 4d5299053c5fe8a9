/*
 * Error response for fetching comp points conversion details. It wraps a
 * GetCompPointsConversionDetailsError under the id from MessagesEnum, either passed to
 * DataResponseMessage through the one-argument constructor or left out by the no-arg constructor.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.GetCompPointsConversionDetailsError;

public class UMSGW_GetCompPointsConversionDetailsErrorResponse extends DataResponseMessage<GetCompPointsConversionDetailsError> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsErrorResponse.getId();

	public UMSGW_GetCompPointsConversionDetailsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetCompPointsConversionDetailsErrorResponse(GetCompPointsConversionDetailsError errorInfo) {
		super(ID, errorInfo);
	}
}
