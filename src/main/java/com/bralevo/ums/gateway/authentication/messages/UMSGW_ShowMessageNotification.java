/*
 * Notification carrying a ShowMessageNotificationInfo payload, built on DataResponseMessage. Each
 * constructor passes the ID to the superclass, and the second also passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ShowMessageNotificationInfo;

public class UMSGW_ShowMessageNotification extends DataResponseMessage<ShowMessageNotificationInfo> {
    private static final long serialVersionUID = -2930819532603371888L;
    
    /**
     * Read from UMSGW_UMSShowMessage, a constant named differently from this class.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSShowMessage.getId();
    
    public UMSGW_ShowMessageNotification() {
        super(ID);
    }

    public UMSGW_ShowMessageNotification(ShowMessageNotificationInfo data) {
        super(ID, data);
    }
}
