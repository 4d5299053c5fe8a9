/*
 * Place-bets error response: a data response typed to the place-bets error structure, built empty
 * or with the error payload, both under the one message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOPlaceBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO PlaceBets API call error
 *  structure {@link CommonFOPlaceBetsError}
 */
public class CommonFOPlaceBetsErrorResponse extends DataResponseMessage<CommonFOPlaceBetsError> {

    private static final long serialVersionUID = -7436314507361061008L;

    /**
     * Resolved from the casino enum at class load and passed by both constructors.
     */
    public final static int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFOErrorResponse.getId();

    public CommonFOPlaceBetsErrorResponse() {
        super(ID);
    }

    public CommonFOPlaceBetsErrorResponse(CommonFOPlaceBetsError data) {
        super(ID, data);
    }
}
