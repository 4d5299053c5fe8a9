/*
 * Error reply for a casino deposit-limit settings lookup: it wraps a
 * GetCasinoDepositLimitsSettingsError in a data response carrying this class's MessagesEnum id.
 * Pass the error to the one-argument constructor, or build it empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetCasinoDepositLimitsSettingsError;

public class UMSGW_GetCasinoDepositLimitsSettingsErrorResponse extends DataResponseMessage<GetCasinoDepositLimitsSettingsError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Every instance shares this id, so receivers can tell this error apart from the matching
	 * success response, which uses a different enum entry.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoDepositLimitsSettingsErrorResponse.getId();

	public UMSGW_GetCasinoDepositLimitsSettingsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetCasinoDepositLimitsSettingsErrorResponse(GetCasinoDepositLimitsSettingsError error) {
		super(ID, error);
	}

}
