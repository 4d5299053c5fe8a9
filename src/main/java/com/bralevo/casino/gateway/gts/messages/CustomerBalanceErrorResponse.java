/*
 * Error reply for a balance request, carrying a CustomerBalanceError payload tagged with the
 * balance error ID. That ID is read from MessagesEnumCasino once, when the class initializes.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CustomerBalanceError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerBalanceErrorResponse extends DataResponseMessage<CustomerBalanceError> {



	private static final long serialVersionUID = -3833055556874401554L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerBalanceErrorResponse.getId();

	public CustomerBalanceErrorResponse() {
		super((Object)ID);
	}
	
	public CustomerBalanceErrorResponse(CustomerBalanceError data) {
		super((Object)ID, data);
	}
}
