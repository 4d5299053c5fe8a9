/*
 * Carries a NotifyClientConfigurationInfo payload under the client-configuration notification id.
 * It is built either empty or with the info passed to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.NotifyClientConfigurationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class NotifyClientConfigurationNotification extends DataResponseMessage<NotifyClientConfigurationInfo> {
    private static final long serialVersionUID = -1362156026980854832L;
    /**
     * Declared as a boxed Integer, unlike the int ids in most sibling messages, although its value
     * comes from the same enum getId call.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoNotifyClientConfigurationNotification
            .getId();

    public NotifyClientConfigurationNotification() {
        super(ID);
    }

    public NotifyClientConfigurationNotification(NotifyClientConfigurationInfo data) {
        super(ID, data);
    }
}
