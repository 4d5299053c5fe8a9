/*
 * Error reply for dynamic balances that carries a DynamicBalancesError payload under the id read
 * from MessagesEnum. The no-argument constructor passes only that id, and the other also passes
 * the given error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesError;

public class UMSGW_DynamicBalancesErrorResponse extends DataResponseMessage<DynamicBalancesError> {

	private static final long serialVersionUID = 1152045669224996901L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetDynamicBalancesErrorResponse.getId();
	
	public UMSGW_DynamicBalancesErrorResponse() {
		super(ID);
	}
	
	public UMSGW_DynamicBalancesErrorResponse(DynamicBalancesError error) {
		super(ID, error);
	}


}
