/*
 * Dynamic-balances request that adds a list of balance type names to the correlation-id request
 * base. The enum-derived message id is registered through the superclass constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IDynamicBalancesRequest;

import java.util.List;

public class UMSGW_DynamicBalancesRequest extends AbstractCorrelationIdGalaxyRequest implements IDynamicBalancesRequest{
	private static final long serialVersionUID = 3049327586294568174L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetDynamicBalancesRequest.getId();
	
	/**
	 * The setter stores the list reference it is given, and the getter returns that same
	 * reference. The field stays null until setBalanceTypes is called, because neither constructor
	 * sets it.
	 */
	private List<String> balanceTypes;

	public UMSGW_DynamicBalancesRequest() {
		super(ID);
	}
	
	@Override
	public List<String> getBalanceTypes() {
		return balanceTypes;
	}
	
	public void setBalanceTypes(List<String> balanceTypes) {
		this.balanceTypes = balanceTypes;
	}
	
	@Override
	public String toString() {
		// The list prints through its own toString, so null shows as "null". The inherited text
		// follows inside nested brackets.
		return "DynamicBalancesRequest [balanceTypes=" + balanceTypes + ", [" + super.toString() + "]" + "]";
	}

	
	
	
	

}
