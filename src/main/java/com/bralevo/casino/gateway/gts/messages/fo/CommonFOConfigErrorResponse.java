/*
 * Config-call error response: a data response typed to the config error structure, created either
 * empty or with the error payload, always under the same message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOConfigError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Config API call error
 *  structure {@link CommonFOConfigError}
 */
public class CommonFOConfigErrorResponse extends DataResponseMessage<CommonFOConfigError> {

    private static final long serialVersionUID = 1599923014745722883L;

    public final static int ID = MessagesEnumCasino.CasinoGtsConfigCommonFOErrorResponse.getId();

    public CommonFOConfigErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the error payload together with the fixed ID.
     */
    public CommonFOConfigErrorResponse(CommonFOConfigError data) {
        super(ID, data);
    }
}
