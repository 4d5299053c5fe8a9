package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.NotifyPlayerSelfExclusionNotificationInfo;

/**
 * A message to be sent  by the UMS to the client containing information about a Player Self Exclusion Notification.
 */
public class UMSGW_UMSNotifyPlayerSelfExclusionNotification extends DataResponseMessage<NotifyPlayerSelfExclusionNotificationInfo> {

    /** Serial UID */
    private static final long serialVersionUID = -4275126467886872078L;

    /** ID */
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyPlayerSelfExclusionNotification.getId();

    /**
     * Constructor
     */
    public UMSGW_UMSNotifyPlayerSelfExclusionNotification() {
        // The no-argument form leaves the payload unset, which deserialization may rely on. The
        // message ID always comes from MessagesEnum.
        super(ID);
    }

    /**
     * Constructor
     * @param data Player Self Exclusion Notification data
     */
    public UMSGW_UMSNotifyPlayerSelfExclusionNotification(NotifyPlayerSelfExclusionNotificationInfo data) {
        // Wraps the given notification data under the fixed message ID. A null data argument is
        // passed on unchanged.
        super(ID, data);
    }
}
