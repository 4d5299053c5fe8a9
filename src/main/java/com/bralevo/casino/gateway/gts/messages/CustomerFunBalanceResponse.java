/*
 * Reply to a fun-balance request, wrapping a CustomerFunBalanceInfo payload under the fun-balance
 * response ID; the payload is supplied at construction or left unset.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CustomerFunBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerFunBalanceResponse extends DataResponseMessage<CustomerFunBalanceInfo> {


	private static final long serialVersionUID = -7594313417183197395L;

	/**
	 * Not a compile-time constant, since it comes from a method call, so its value is fixed when
	 * this class initializes.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerFunBalanceResponse.getId();

	public CustomerFunBalanceResponse() {
		super((Object)ID);
	}
	
	public CustomerFunBalanceResponse(CustomerFunBalanceInfo data) {
		super((Object)ID, data);
	}
}
