/*
 * Reply to a balance request, wrapping a CustomerBalanceInfo payload under the balance response
 * ID. The base class receives that ID boxed as an Object at construction.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CustomerBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerBalanceResponse extends
		DataResponseMessage<CustomerBalanceInfo> {



	private static final long serialVersionUID = -7991682503708905942L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerBalanceResponse.getId();

	public CustomerBalanceResponse() {
		super((Object)ID);
	}
	
	public CustomerBalanceResponse(CustomerBalanceInfo data) {
		super((Object)ID, data);
	}
}
