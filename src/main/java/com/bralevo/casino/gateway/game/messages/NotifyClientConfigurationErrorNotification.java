/*
 * An error notification carrying a NotifyClientConfigurationError payload under the
 * client-configuration error id. The constructor with data passes it straight to
 * DataResponseMessage, while the no-argument one leaves the payload unset.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.NotifyClientConfigurationError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class NotifyClientConfigurationErrorNotification extends DataResponseMessage<NotifyClientConfigurationError> {

    private static final long serialVersionUID = -849762990936069831L;
    /**
     * The enum lookup runs once when the class loads, so every instance shares the same id.
     */
    public static final int ID = MessagesEnumCasino.CasinoNotifyClientConfigurationError
            .getId();

    public NotifyClientConfigurationErrorNotification(NotifyClientConfigurationError notifyClientConfigurationError){
        super(ID,notifyClientConfigurationError);
    }

    public NotifyClientConfigurationErrorNotification() {
        super(ID);
    }
}
