/*
 * Delivers a LogoutNotificationInfo payload as a data message under its MessagesEnum ID, built on
 * DataResponseMessage like the response types. The no-argument constructor sets only the ID, while
 * the other also supplies the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LogoutNotificationInfo;

public class UMSGW_UMSLogoutNotification extends DataResponseMessage<LogoutNotificationInfo>  {

	private static final long serialVersionUID = -4275126467886872078L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutNotification.getId();

	public UMSGW_UMSLogoutNotification() {
		super(ID);
	}

	public UMSGW_UMSLogoutNotification(LogoutNotificationInfo data) {
		super(ID, data);	
	}
}
