/*
 * Request for golden-chips balances that has no fields of its own. Everything it holds comes from
 * the correlation-id request base, which receives this type's MessagesEnum id from the
 * constructor.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IGetGoldenChipsBalancesRequest;

public class UMSGW_GetGoldenChipsBalancesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetGoldenChipsBalancesRequest{

	private static final long serialVersionUID = 5989388988713601792L;
	
   	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetGoldenChipsBalancesRequest.getId();	
   	
   	public UMSGW_GetGoldenChipsBalancesRequest() {
   		super(ID);		
   	}
   	
	/**
	 * Places the base class text after the "GetGoldenChipsBalancesRequest [" label, because the
	 * class has no fields of its own to print.
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();		
		builder.append("GetGoldenChipsBalancesRequest [");

		builder.append(super.toString()).append("]");
		builder.append("]");

		return builder.toString();
	}		
   	
}
