/*
 * Success response for comp points conversion details. It wraps a
 * GetCompPointsConversionDetailsInfo payload under the id from MessagesEnum, either supplied
 * through the one-argument constructor or not given at all.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.GetCompPointsConversionDetailsInfo;

public class UMSGW_GetCompPointsConversionDetailsResponse extends DataResponseMessage<GetCompPointsConversionDetailsInfo> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsResponse.getId();

	public UMSGW_GetCompPointsConversionDetailsResponse() {
		super(ID);
	}

	public UMSGW_GetCompPointsConversionDetailsResponse(GetCompPointsConversionDetailsInfo response) {
		super(ID, response);
	}
}
