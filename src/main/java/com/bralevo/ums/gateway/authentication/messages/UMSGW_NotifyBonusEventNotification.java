/*
 * Wraps a NotifyBonusEventNotificationInfo as the payload of a DataResponseMessage under a fixed
 * message ID from MessagesEnum. The no-arg constructor hands the superclass only the ID; the
 * one-argument form also passes the bonus event as the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.NotifyBonusEventNotificationInfo;

public class UMSGW_NotifyBonusEventNotification extends DataResponseMessage<NotifyBonusEventNotificationInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_NotifyBonusEventNotification.getId();

    public UMSGW_NotifyBonusEventNotification() {
        super(ID);
    }

    public UMSGW_NotifyBonusEventNotification(NotifyBonusEventNotificationInfo bonusEvent) {
        super(ID, bonusEvent);
    }

}
