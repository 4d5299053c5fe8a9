/*
 * Balance-change notification sent as a data response message. The constructor that takes info
 * carries the change details, and the no-argument one carries only the ID taken from the shared
 * messages enum.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.notification.NotifyBalanceChangeInfo;

public class UMSGW_NotifyBalanceChangeNotification extends DataResponseMessage<NotifyBalanceChangeInfo> {

	private static final long serialVersionUID = -253580441851129138L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_NotifyBalanceChangeNotification.getId();
	
	
	public UMSGW_NotifyBalanceChangeNotification(NotifyBalanceChangeInfo info) {
		super(ID, info);
	}
	
	public UMSGW_NotifyBalanceChangeNotification() {
		super(ID);
	}

}
