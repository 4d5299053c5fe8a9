/*
 * Load-odds error response: a data response typed to the load-odds error structure, made either
 * empty or carrying the error, both under the one message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOLoadOddsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Load Odds API call error
 *  structure {@link CommonFOLoadOddsError}
 */
public class CommonFOLoadOddsErrorResponse extends DataResponseMessage<CommonFOLoadOddsError> {

    private static final long serialVersionUID = 3015666497008175323L;

    public final static int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFOErrorResponse.getId();

    public CommonFOLoadOddsErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the error payload with the fixed ID.
     */
    public CommonFOLoadOddsErrorResponse(CommonFOLoadOddsError data) {
        super(ID, data);
    }
}
