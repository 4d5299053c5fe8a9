/*
 * Open-game result response: a data response typed to the open-game result structure, created
 * empty or with the result payload, always under the open-game response ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOOpenGameResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO OpenGame API call result
 *  structure {@link CommonPojoFOOpenGameResponse}
 */
public class CommonFOOpenGameResponse extends DataResponseMessage<CommonPojoFOOpenGameResponse> {

    private static final long serialVersionUID = -2803866318351245082L;

    public final static int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFOResponse.getId();

    public CommonFOOpenGameResponse() {
        super(ID);
    }

    /**
     * Attaches the result payload with the fixed ID.
     */
    public CommonFOOpenGameResponse(CommonPojoFOOpenGameResponse data) {
        super(ID, data);
    }
}
