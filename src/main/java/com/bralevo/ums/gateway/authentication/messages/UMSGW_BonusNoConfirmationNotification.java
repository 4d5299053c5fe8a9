/*
 * Gateway notification carrying BonusNoConfirmationNotificationInfo. It is built on the data
 * response base, not on a request type, and takes its ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusNoConfirmationNotificationInfo;

public class UMSGW_BonusNoConfirmationNotification extends DataResponseMessage<BonusNoConfirmationNotificationInfo> {

    /** serialVersionUID */
    private static final long serialVersionUID = -2531832295543200371L;
    public static final int   ID               = MessagesEnum.UMSGW_UMSBonusNoConfirmationNotification.getId();

    /**
     * Wraps the given info with the fixed ID; the no-argument form below leaves the info out.
     */
    public UMSGW_BonusNoConfirmationNotification(BonusNoConfirmationNotificationInfo data) {
        super(ID, data);
    }

    public UMSGW_BonusNoConfirmationNotification() {
        super(ID);
    }

}
