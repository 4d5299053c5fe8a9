/*
 * Error reply for a fun-balance request, carrying a CustomerFunBalanceError payload with the
 * fun-balance error ID. The second constructor attaches the payload and the first leaves it unset.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CustomerFunBalanceError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerFunBalanceErrorResponse extends DataResponseMessage<CustomerFunBalanceError> {

	private static final long serialVersionUID = -3570831962076960497L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerFunBalanceErrorResponse.getId();

	public CustomerFunBalanceErrorResponse() {
		super((Object)ID);
	}
	
	public CustomerFunBalanceErrorResponse(CustomerFunBalanceError data) {
		super((Object)ID, data);
	}
}
