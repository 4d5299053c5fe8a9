/*
 * Success reply for the casino regulation status lookup. It wraps a
 * GetCasinoRegulationStatusesInfo payload under its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetCasinoRegulationStatusesInfo;

public class UMSGW_GetCasinoRegulationStatusesResponse extends DataResponseMessage<GetCasinoRegulationStatusesInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoRegulationStatusesResponse.getId();

	public UMSGW_GetCasinoRegulationStatusesResponse(GetCasinoRegulationStatusesInfo data) {
		super(ID, data);
	}

	/**
	 * Passes only the id. This class sets no payload on this path.
	 */
	public UMSGW_GetCasinoRegulationStatusesResponse() {
		super(ID);
	}
}
