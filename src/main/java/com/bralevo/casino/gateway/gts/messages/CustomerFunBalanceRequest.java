/*
 * Fun-balance request with no fields of its own. It passes the fun-balance request ID to
 * RequestMessage and wraps the parent's string form in labelled brackets.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerFunBalanceRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerFunBalanceRequest extends RequestMessage implements IGtsCustomerFunBalanceRequest {
	

	private static final long serialVersionUID = -4541420924935318396L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerFunBalanceRequest.getId();
	
	public CustomerFunBalanceRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "CustomerFunBalanceRequest [" + super.toString() + "]";
	}

	

}
