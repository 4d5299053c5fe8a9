/*
 * Open-game error response: a data response typed to the open-game error structure, created empty
 * or with the error payload, both under one message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOOpenGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO OpenGame API call error
 *  structure {@link CommonFOOpenGameError}
 */
public class CommonFOOpenGameErrorResponse extends DataResponseMessage<CommonFOOpenGameError> {

    private static final long serialVersionUID = -3913238070802239311L;

    public final static int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFOErrorResponse.getId();

    public CommonFOOpenGameErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the error payload with the fixed ID.
     */
    public CommonFOOpenGameErrorResponse(CommonFOOpenGameError data) {
        super(ID, data);
    }
}
