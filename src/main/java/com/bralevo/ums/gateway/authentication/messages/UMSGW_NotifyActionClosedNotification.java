/*
 * Wraps a NotifyActionClosedInfo as the payload of a DataResponseMessage under a fixed message ID
 * taken from MessagesEnum. The no-arg constructor gives the superclass only the ID; the other also
 * passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionClosedInfo;

public class UMSGW_NotifyActionClosedNotification extends DataResponseMessage<NotifyActionClosedInfo> {

    private static final long serialVersionUID = -6488336499019789444L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionClosedNotification.getId();

    public UMSGW_NotifyActionClosedNotification() {
        super(ID);
    }

    public UMSGW_NotifyActionClosedNotification(NotifyActionClosedInfo close) {
        super(ID, close);
    }

}
