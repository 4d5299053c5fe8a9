/*
 * Wraps a NotifyActionOpenInfo as the payload of a DataResponseMessage under a fixed message ID
 * from MessagesEnum. The no-arg constructor passes the superclass only the ID; the one-argument
 * form also hands over the open-action info as the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo;

public class UMSGW_NotifyActionOpenNotification extends DataResponseMessage<NotifyActionOpenInfo> {

    private static final long serialVersionUID = 1695633355358599406L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionOpenNotification.getId();

    public UMSGW_NotifyActionOpenNotification() {
        super(ID);
    }

    public UMSGW_NotifyActionOpenNotification(NotifyActionOpenInfo notifyActionOpenInfo) {
        super(ID, notifyActionOpenInfo);
    }

}
