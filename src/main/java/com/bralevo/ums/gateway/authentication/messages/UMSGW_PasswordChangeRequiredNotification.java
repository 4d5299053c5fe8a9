/*
 * Wraps a PasswordChangeRequiredInfo as the payload of a DataResponseMessage, typed by a fixed ID
 * from MessagesEnum. The no-arg constructor passes only the ID; the other also hands over the info
 * as the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.PasswordChangeRequiredInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_PasswordChangeRequiredNotification extends DataResponseMessage<PasswordChangeRequiredInfo> {

    private static final long serialVersionUID = 3866032008596436091L;
    /**
     * Stored as a primitive int, unlike the Integer IDs in the login requests.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSPasswordChangeRequiredNotification.getId();

    public UMSGW_PasswordChangeRequiredNotification() {
        super(ID);
    }

    public UMSGW_PasswordChangeRequiredNotification(PasswordChangeRequiredInfo passwordChangeRequiredInfo) {
        super(ID, passwordChangeRequiredInfo);
    }

}
