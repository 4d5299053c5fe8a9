/*
 * Balance request with no fields beyond those of RequestMessage. It only sets the balance request
 * ID and labels its string form, so any other data comes from the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerBalanceRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerBalanceRequest extends RequestMessage implements IGtsCustomerBalanceRequest {
	

	private static final long serialVersionUID = 8465186402976757269L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerBalanceRequest.getId();
	
	public CustomerBalanceRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "CustomerBalanceRequest [" + super.toString() + "]";
	}

	

}
