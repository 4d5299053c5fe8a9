package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.TermsAndCondsNotificationInfo;

/**
 * A message to be sent  by the UMS to the client containing information about a Terms And Conditions Notification.
 */
public class UMSGW_UMSTermsAndCondsNotification extends DataResponseMessage<TermsAndCondsNotificationInfo> {

    /** Serial UID */
    private static final long serialVersionUID = 3035502029133257969L;

    /** ID */
    public static final Integer ID = MessagesEnum.UMSGW_UMSTermsAndConditionsNotification.getId();

    /**
     * Constructor
     */
    public UMSGW_UMSTermsAndCondsNotification() {
        // The ID comes from the enum entry named TermsAndConditions, not TermsAndConds, so
        // renaming either side changes which constant is used.
        super(ID);
    }

    /**
     * Constructor
     * @param data Terms And Conditions Notification data
     */
    public UMSGW_UMSTermsAndCondsNotification(TermsAndCondsNotificationInfo data) {
        // Wraps the given terms notification data under the fixed message ID. Null data is passed
        // through unchanged.
        super(ID, data);
    }

}
