/*
 * Error reply for the casino regulation status lookup. It carries a
 * GetCasinoRegulationStatusesError payload under the id that MessagesEnum assigns to this class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetCasinoRegulationStatusesError;

public class UMSGW_GetCasinoRegulationStatusesErrorResponse extends DataResponseMessage<GetCasinoRegulationStatusesError> {

	private static final long serialVersionUID = 1L;

	/**
	 * This is read once from MessagesEnum. Both constructors pass this same value to
	 * DataResponseMessage.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoRegulationStatusesErrorResponse.getId();

	public UMSGW_GetCasinoRegulationStatusesErrorResponse(GetCasinoRegulationStatusesError data) {
		super(ID, data);
	}

	public UMSGW_GetCasinoRegulationStatusesErrorResponse() {
		super(ID);
	}
}
