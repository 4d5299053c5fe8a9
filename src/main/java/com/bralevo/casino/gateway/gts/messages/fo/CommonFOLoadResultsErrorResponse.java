/*
 * Load-results error response: a data response typed to the load-results error structure, built
 * empty or with the error payload under one message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOLoadResultsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Load Results API call error
 *  structure {@link CommonFOLoadResultsError}
 */
public class CommonFOLoadResultsErrorResponse extends DataResponseMessage<CommonFOLoadResultsError> {

    private static final long serialVersionUID = -5993168641209548034L;

    /**
     * Resolved from the casino enum at class load and shared by both constructors.
     */
    public final static int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFOErrorResponse.getId();

    public CommonFOLoadResultsErrorResponse() {
        super(ID);
    }

    public CommonFOLoadResultsErrorResponse(CommonFOLoadResultsError data) {
        super(ID, data);
    }
}
