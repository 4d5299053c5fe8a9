/*
 * Response message that carries an AcceptDialogNotificationInfo payload under the
 * CasinoDialogNotification id from MessagesEnum; the no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.AcceptDialogNotificationInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class AcceptDialogNotification extends DataResponseMessage<AcceptDialogNotificationInfo> {
    private static final long serialVersionUID = 7852310688280329222L;    
    /**
     * Read from the enum once when the class is initialized, so every instance shares the same id.
     */
    public static final int ID = MessagesEnum.CasinoDialogNotification.getId();
    
    public AcceptDialogNotification() {
        super(ID);
    }

    public AcceptDialogNotification(AcceptDialogNotificationInfo info) {
        super(ID, info);
    }
}
