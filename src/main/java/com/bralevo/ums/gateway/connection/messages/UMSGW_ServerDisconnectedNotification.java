/*
 * Notification message that carries an OGPServerDisconnectedInfo payload under the
 * server-disconnected message ID; its only constructor passes just that ID to DataResponseMessage,
 * so no payload is supplied at construction.
 */
package com.bralevo.ums.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.galaxy.OGPServerDisconnectedInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_ServerDisconnectedNotification extends DataResponseMessage<OGPServerDisconnectedInfo>{
    
    private static final long serialVersionUID = 4119171552998724546L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSServerDisconnectedNotification.getId();

    public UMSGW_ServerDisconnectedNotification() {
        super(ID);
    }

}
