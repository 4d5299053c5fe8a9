/*
 * Message that wraps a DragonRouletteConfig payload under the enum ID for
 * CasinoDragonRouletteConfigNotification.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.DragonRouletteConfig;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonRouletteConfigNotification extends DataResponseMessage<DragonRouletteConfig> {
    /**
     * Fixes the Java serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8130781334051646815L;

    public static final int ID = MessagesEnumCasino.CasinoDragonRouletteConfigNotification.getId();

    public DragonRouletteConfigNotification() {
        // Supplies only the ID to the superclass, with no payload argument.
        super(ID);
    }
    
    public DragonRouletteConfigNotification(DragonRouletteConfig data) {
        super(ID, data);
    }
    
}
