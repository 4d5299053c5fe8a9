/*
 * Success reply to the casino deposit-limit settings request: it holds a
 * GetCasinoDepositLimitsSettingsInfo as the data of a response tagged with its own MessagesEnum
 * id, either set at construction or left empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetCasinoDepositLimitsSettingsInfo;

public class UMSGW_GetCasinoDepositLimitsSettingsResponse extends DataResponseMessage<GetCasinoDepositLimitsSettingsInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Resolved at class load and passed up by both constructors, so all instances carry the same
	 * id.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoDepositLimitsSettingsResponse.getId();

	public UMSGW_GetCasinoDepositLimitsSettingsResponse() {
		super(ID);
	}

	public UMSGW_GetCasinoDepositLimitsSettingsResponse(GetCasinoDepositLimitsSettingsInfo data) {
		super(ID, data);
	}
}
