/*
 * Response that wraps a DragonPlayJackpotInfo payload under the enum ID for
 * CasinoDragonPlayJackpotResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.DragonPlayJackpotInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonPlayJackpotResponse extends DataResponseMessage<DragonPlayJackpotInfo> {

    private static final long serialVersionUID = -5005219295091881724L;
    /**
     * Set by a method call when the class is initialized, so it is not a compile-time constant
     * that other classes could inline.
     */
    public static final int ID = MessagesEnumCasino.CasinoDragonPlayJackpotResponse.getId();

    public DragonPlayJackpotResponse() {
        // Supplies only the ID to the superclass, with no payload argument.
        super(ID);
    }
    
    public DragonPlayJackpotResponse(DragonPlayJackpotInfo data) {
        super(ID, data);
    }
    
}
