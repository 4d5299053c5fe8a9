/*
 * A request signalling that the panic button is in use. It carries no fields beyond
 * AbstractGameRequest and only fixes the message id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IRespGamingPanicButtonInUse;

/**
 * Responsible gaming - panic button in use
 */
public class RespGamingPanicButtonInUseRequest extends AbstractGameRequest implements IRespGamingPanicButtonInUse {

    private static final long serialVersionUID = 20130221L;
    public static final int ID = MessagesEnumCasino.CasinoRespGamingPanicButtonInUseRequest.getId();

    public RespGamingPanicButtonInUseRequest() {
        super(ID);
    }
}
