/*
 * Notification wrapping an InsuranceRoundOverInfo payload under the casino insurance round-over id
 * from MessagesEnumCasino; the empty constructor passes only the id, and the other passes the id
 * and the payload to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.InsuranceRoundOverInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class InsuranceRoundOverNotification extends DataResponseMessage<InsuranceRoundOverInfo> {

	private static final long serialVersionUID = 3338689730018621905L;

	public static final int ID = MessagesEnumCasino.CasinoInsuranceRoundOverNotification.getId();

	public InsuranceRoundOverNotification() {
		super(ID);
	}

	public InsuranceRoundOverNotification(InsuranceRoundOverInfo data) {
		super(ID, data);
	}
}
