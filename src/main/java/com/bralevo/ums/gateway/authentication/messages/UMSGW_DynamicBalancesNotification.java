/*
 * Message typed for a DynamicBalancesInfo payload. Its ID comes from the enum constant named for
 * the dynamic balances response, not one named for a notification, and both constructors hand that
 * ID to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo;

public class UMSGW_DynamicBalancesNotification extends DataResponseMessage<DynamicBalancesInfo> {

	private static final long serialVersionUID = 623240759520707196L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSGetDynamicBalancesResponse.getId();
	
	public UMSGW_DynamicBalancesNotification(DynamicBalancesInfo balances) {
		super(ID, balances);
	}
	
	public UMSGW_DynamicBalancesNotification() {
       super(ID);
	}
	

	


}
