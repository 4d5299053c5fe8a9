/*
 * Wraps a close-game error payload in a data response message under its own casino message ID;
 * both constructors fix the ID, and the second also attaches the payload.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOCloseGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO CloseGame API call error
 *  structure {@link com.bralevo.casino.common.types.gts.response.fo.CommonFOCloseGameError}
 */
public class CommonFOCloseGameErrorResponse extends DataResponseMessage<CommonFOCloseGameError> {

    private static final long serialVersionUID = 3186781720766067543L;

    public final static int ID = MessagesEnumCasino.CasinoGtsCloseGameCommonFOErrorResponse.getId();

    /**
     * Leaves the payload unset; only the message ID is given.
     */
    public CommonFOCloseGameErrorResponse() {
        super(ID);
    }

    public CommonFOCloseGameErrorResponse(CommonFOCloseGameError data) {
        super(ID, data);
    }
}
