/*
 * Notification message that extends DataResponseMessage to carry a
 * ShowLoginMessageNotificationInfo payload. Both constructors pass the ID to the superclass, and
 * the second also passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ShowLoginMessageNotificationInfo;

public class UMSGW_ShowLoginMessageNotification extends DataResponseMessage<ShowLoginMessageNotificationInfo> {
    private static final long serialVersionUID = -2930819532603371822L;
    
    /**
     * Taken from the MessagesEnum constant UMSGW_UMSShowLoginMessage, whose name differs from the
     * class name.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSShowLoginMessage.getId();
    
    public UMSGW_ShowLoginMessageNotification() {
        super(ID);
    }

    public UMSGW_ShowLoginMessageNotification(ShowLoginMessageNotificationInfo data) {
        super(ID, data);
    }
}
