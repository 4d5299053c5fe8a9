/*
 * Wraps a ContextChangedInfo payload in a data message tagged with the system context-changed
 * message id. The no-argument constructor passes only the id and no payload.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.ContextChangedInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class ContextChangedNotification extends DataResponseMessage<ContextChangedInfo> {

    private static final long serialVersionUID = -7225139086404031419L;

    /**
     * Read once from the message enum when the class loads. Both constructors pass it, so every
     * instance carries the same id.
     */
    public static final int ID = MessagesEnum.SystemContextChangedNotification.getId();

    public ContextChangedNotification() {
        super(ID);
    }
    
    public ContextChangedNotification(ContextChangedInfo info) {
        super(ID, info);
    }

}
