/*
 * Close-game request that adds nothing to the shared game request beyond its own message ID and
 * the close-game interface; game title and game ID come from the base class.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ICloseGameRequest;

/**
 *  the request to CommonFO CloseGame API call
 *  response is {@link com.bralevo.casino.gateway.gts.messages.fo.CommonFOCloseGameResponse}
 *  Error result is {@link com.bralevo.casino.gateway.gts.messages.fo.CommonFOCloseGameErrorResponse}
 *  structure {@link ICloseGameRequest}
 */
public class CommonFOCloseGameRequest extends CommonFOGtsGameRequest implements ICloseGameRequest {

    private static final long serialVersionUID = -7783929660342298538L;

    public static final int ID = MessagesEnumCasino.CasinoGtsCloseGameCommonFORequest.getId();

    public CommonFOCloseGameRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Wraps the base fields, gameTitle, gameId and the request base string, in a
        // CloseGameRequest [...] envelope.
        final StringBuilder sb = new StringBuilder();
        sb.append("CloseGameRequest [");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
