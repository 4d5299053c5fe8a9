/*
 * Reply to a customer authentication request, wrapping a CustomerAuthenticateInfo payload under
 * the authenticate response ID. The payload is handed to DataResponseMessage at construction or
 * not at all.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CustomerAuthenticateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerAuthenticateResponse extends
		DataResponseMessage<CustomerAuthenticateInfo> {


	private static final long serialVersionUID = -7991682503708905942L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerAuthenticateResponse.getId();

	public CustomerAuthenticateResponse() {
		super((Object)ID);
	}
	
	public CustomerAuthenticateResponse(CustomerAuthenticateInfo data) {
		super((Object)ID, data);
	}
}
