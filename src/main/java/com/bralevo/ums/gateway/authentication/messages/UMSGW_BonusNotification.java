/*
 * Gateway notification carrying BonusNotificationInfo in the data response base, identified by the
 * MessagesEnum entry for bonus notifications.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusNotificationInfo;

public class UMSGW_BonusNotification extends DataResponseMessage<BonusNotificationInfo> {

    /** serialVersionUID */
    private static final long serialVersionUID = 623240759520707196L;
    public static final int ID = MessagesEnum.UMSGW_UMSBonusNotification.getId();

    public UMSGW_BonusNotification(BonusNotificationInfo data) {
        super(ID, data);
    }

    /**
     * Builds the message with its ID and no info payload.
     */
    public UMSGW_BonusNotification() {
        super(ID);
    }
}
