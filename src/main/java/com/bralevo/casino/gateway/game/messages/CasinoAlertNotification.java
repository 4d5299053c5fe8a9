/*
 * Notification message that carries a CasinoAlertInfo payload under the CasinoAlertNotification
 * id; one constructor takes the info, the other sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.CasinoAlertInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CasinoAlertNotification extends DataResponseMessage<CasinoAlertInfo> {
    private static final long serialVersionUID = -8389953866665649976L;
    
    /**
     * Read from the enum once, when the class is initialized.
     */
    public static final int ID = MessagesEnumCasino.CasinoAlertNotification.getId();

    public CasinoAlertNotification(CasinoAlertInfo info) {
        super(ID, info);
    }

    public CasinoAlertNotification() {
        super(ID);
    }
}
