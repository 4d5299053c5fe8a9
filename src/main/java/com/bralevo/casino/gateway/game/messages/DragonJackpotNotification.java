/*
 * Notification message carrying a DragonJackpotStateInfo payload, built on DataResponseMessage and
 * tagged with the CasinoDragonJackpotNotification id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonJackpotNotification extends DataResponseMessage<DragonJackpotStateInfo> {

    private static final long serialVersionUID = -6553020910755407552L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDragonJackpotNotification.getId();
    
    public DragonJackpotNotification() {
        super(ID);
    }
    
    /**
     * Wraps the supplied state info under the fixed ID shared by both constructors.
     */
    public DragonJackpotNotification(DragonJackpotStateInfo info) {
        super(ID, info);
    }
}
